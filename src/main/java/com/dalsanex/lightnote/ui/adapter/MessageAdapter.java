/*
 * Shows system messages in a RecyclerView, each row with a title, a formatted notice date and the
 * content text. The list is held by reference, and each bind reads its entry by position.
 */
package com.dalsanex.lightnote.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsanex.lightnote.R;
import com.dalsanex.lightnote.model.SystemMessage;
import com.dalsanex.lightnote.utils.DateUtils;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {

    private Context mContext;
    
    private List<SystemMessage> mSystemMessages;
    
    public MessageAdapter(Context context,List<SystemMessage> systemMessages)
    {
        this.mContext = context;
        this.mSystemMessages = systemMessages;
    }


    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null root, the layout params on the row's root element are dropped, and the
        // RecyclerView supplies its layout manager's defaults when it adds the row.
        View view = View.inflate(mContext, R.layout.adapter_system_message,null);
        MessageViewHolder messageViewHolder = new MessageViewHolder(view);
        return messageViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
        SystemMessage systemMessage = mSystemMessages.get(position);
        // For a null entry, none of the row's text views are set.
        if(systemMessage != null)
        {
            holder.messageTitle.setText(systemMessage.getTitle());
            // The notice date is passed through DateUtils.getStrDate to become display text.
            holder.messageDate.setText(DateUtils.getStrDate(systemMessage.getNoticeDate()));
            holder.messageContent.setText(systemMessage.getContent());
        }


    }

    @Override
    public int getItemCount() {
        return mSystemMessages.size();
    }
    
    /**
     * The class is static, so holders keep no reference to the adapter; the three views are found
     * once per row.
     */
    public static class MessageViewHolder extends RecyclerView.ViewHolder{

        TextView messageTitle;
        TextView messageDate;
        TextView messageContent;
        
        public MessageViewHolder(@NonNull View itemView) {
            super(itemView);
            messageTitle = itemView.findViewById(R.id.tv_message_title);
            messageDate = itemView.findViewById(R.id.tv_message_date);
            messageContent = itemView.findViewById(R.id.tv_message_content);
        }
    }
}
