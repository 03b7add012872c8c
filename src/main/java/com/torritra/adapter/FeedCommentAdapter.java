/*
 * Binds each row to a name line and a text line, hiding the text line when the row has no comment.
 * One layout serves every row, and the holder finds both views once when it is made.
 */
package com.torritra.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torritra.R;

import java.util.List;

/**
 * Rows of people with what they wrote: the comments of a feed post, or its likers (no comment).
 */
public class FeedCommentAdapter extends RecyclerView.Adapter<FeedCommentAdapter.MyViewHolder> {
    private Context context;
    private List<com.torritra.reponsemodels.List> lists;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtCommentName, txtComment;

        public MyViewHolder(View view) {
            super(view);
            txtCommentName = (TextView) view.findViewById(R.id.txtCommentName);
            txtComment = (TextView) view.findViewById(R.id.txtComment);
        }
    }

    public FeedCommentAdapter(Context context, List<com.torritra.reponsemodels.List> lists) {
        this.context = context;
        this.lists = lists;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.single_layout_feed_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.txtCommentName.setText(lists.get(position).getName());
        holder.txtComment.setText(lists.get(position).getComment());
        // Only null hides the comment; an empty string keeps the line visible but blank.
        // Visibility is set on every bind because a recycled holder keeps the state of the row it
        // showed before.
        holder.txtComment.setVisibility(lists.get(position).getComment() == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }
}
