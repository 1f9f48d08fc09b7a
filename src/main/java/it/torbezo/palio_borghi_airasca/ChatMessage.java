/*
 * Holds one chat message as six strings, set once by the constructor and read back through
 * getters; the chat test stores it in the database and reads back fields named key_id, messageText
 * and messageAmmi, so the getter names decide the stored field names.
 */
package it.torbezo.palio_borghi_airasca;

public class ChatMessage {

    private String key_id;
    private String messageUser;
    private String messageText;
    private String messageTime;
    private String messageKey;
    private String messageAmmi;

    public ChatMessage(String key_id, String messageUser, String messageText, String messageTime, String messageKey, String messageAmmi) {

        this.key_id = key_id;
        this.messageUser = messageUser;
        this.messageText = messageText;
        this.messageTime = messageTime;
        this.messageKey = messageKey;
        this.messageAmmi = messageAmmi;
    }

    public String getkey_id() {
        return key_id;
    }

    public String getMessageUser() {
        return messageUser;
    }

    public String getMessageText() {
        return messageText;
    }

    public String getMessageTime() {
        return messageTime;
    }

    public String getMessageKey() {
        return messageKey;
    }

    public String getMessageAmmi() {
        return messageAmmi;
    }
}
