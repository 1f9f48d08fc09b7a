/*
 * Carries the date and the text of one news entry. activity_news writes it with setValue and, when
 * listing, reads back the two children edrigadata and edrigatesto.
 */
package it.torbezo.palio_borghi_airasca;

public class pojonews {

    private String edrigadata;
    private String edrigatesto;
    public pojonews() {

    }

    public pojonews( String edrigadata, String edrigatesto) {

        this.edrigadata = edrigadata;
        this.edrigatesto = edrigatesto;
    }

    public String getedrigadata() {
        return edrigadata;
    }

    public void setedrigadata(String edrigadata) {
        this.edrigadata = edrigadata;
    }

    public String getedrigatesto() {
        return edrigatesto;
    }

    public void setedrigatesto(String edrigatesto) {
        this.edrigatesto = edrigatesto;
    }
}
