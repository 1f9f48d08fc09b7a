/*
 * Feeds a list of ChatMessage items to a list view, using an outgoing layout for messages whose
 * key id is "my" and an incoming layout for all others, then fills in the text, time, ammi and
 * user fields of each row. getViewTypeCount and getItemViewType declare the two row kinds, so a
 * recycled view passed back to getView always comes from the same layout as the row being drawn.
 */
package it.torbezo.palio_borghi_airasca;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * An adapter for showing ChatMessage objects.
 */
public class ChatCustomerAdapter extends BaseAdapter {

    private SimpleDateFormat simple = new SimpleDateFormat("dd/MM", Locale.ITALIAN);
    private List<ChatMessage> messages = null;
    boolean editactive=false;

    private Context context = null;

    public ChatCustomerAdapter(Context context, List<ChatMessage> messages, boolean editactive ) {
        this.messages = messages;
        this.context = context;
        this.editactive = editactive;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int i) {
        return messages.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the element's hashCode, not its position in the list.
        return getItem(i).hashCode();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1 for the outgoing layout and 0 for the incoming one; this must use the same
        // test as getView, or a row could be recycled into the wrong layout.
        return "my".equals(((ChatMessage) getItem(position)).getkey_id()) ? 1 : 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ChatMessage message = (ChatMessage) getItem(position);
        TextView txt;

        // A new row is inflated only when there is nothing to recycle; a recycled view is reused
        // as is, which is correct only because of the view type split above.
        if(view == null) {
            if ("my".equals(message.getkey_id())) {
                view = LayoutInflater.from(context).inflate(R.layout.activity_chatout, null);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.activity_chatin, null);
            }
        }
             // Every field is rewritten on each call, because a recycled row still shows the
             // previous message's values.
             txt = (TextView) view.findViewById(R.id.message_text);
             txt.setText(message.getMessageText());




            txt = (TextView) view.findViewById(R.id.message_time);

            txt.setText(message.getMessageTime());

            txt = (TextView) view.findViewById(R.id.message_ammi);

            txt.setText(message.getMessageAmmi());

            txt = (TextView) view.findViewById(R.id.message_user);
             txt.setText(message.getMessageUser());


        return view;
    }
}
