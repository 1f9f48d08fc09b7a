/*
 * Holds one gara string and six voto strings as a bean, with a getter and a setter for each value.
 * Every value is kept as text, so nothing here checks a number, a range or an empty value.
 * Instances can be built empty and filled through the setters, or filled all at once through the
 * full constructor.
 */
package it.torbezo.palio_borghi_airasca;

public class pojo {
    private String gara;
    private String votostazione;
    private String votosanrocco;
    private String votodaval;
    private String votoaurora;
    private String votocastello;
    private String votorosella;
    /**
     * The no-argument constructor lets a mapper create an instance first and then fill it through
     * the setters.
     */
    public pojo() {

    }

    /**
     * Arguments are taken in the same order as the fields are declared, gara first and votorosella
     * last.
     */
    public pojo( String gara, String votostazione,String votosanrocco,String votodaval,String votoaurora,String votocastello,String votorosella) {

        this.gara = gara;
        this.votostazione = votostazione;
        this.votosanrocco = votosanrocco;
        this.votodaval = votodaval;
        this.votoaurora = votoaurora;
        this.votocastello = votocastello;
        this.votorosella = votorosella;
    }

    public String getGara() {
        return gara;
    }

    public void setGara(String gara) {
        this.gara = gara;
    }

    public String getVotostazione() {
        return votostazione;
    }

    public void setVotostazione(String votostazione) {
        this.votostazione = votostazione;
    }

    public String getVotosanrocco() {
        return votosanrocco;
    }

    public void setVotosanrocco(String votosanrocco) {
        this.votosanrocco = votosanrocco;
    }

    public String getVotodaval() {
        return votodaval;
    }

    public void setVotodaval(String votodaval) {
        this.votodaval = votodaval;
    }

    public String getVotoaurora() {
        return votoaurora;
    }

    public void setVotoaurora(String votoaurora) {
        this.votoaurora = votoaurora;
    }

    public String getVotocastello() {
        return votocastello;
    }

    public void setVotocastello(String votocastello) {
        this.votocastello = votocastello;
    }

    public String getVotorosella() {
        return votorosella;
    }

    public void setVotorosella(String votorosella) {
        this.votorosella = votorosella;
    }
}
