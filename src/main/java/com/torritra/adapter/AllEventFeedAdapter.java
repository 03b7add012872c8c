/*
 * Shows feed posts as rows with author, pin mark, caption and like count, and opens the post
 * screen on a tap. Each bind sets a new click listener that captures that row's Feed, while the
 * position it sends is read only when the tap happens.
 */
package com.torritra.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.activity.FeedPostInfoActivity;
import com.torritra.reponsemodels.Feed;

import java.util.List;

/**
 * The posts of one feed tab. A tap opens the post with the tab's name (cameFromScreen) and the
 * row's position, so the post screen can tell that tab what changed.
 */
public class AllEventFeedAdapter extends RecyclerView.Adapter<AllEventFeedAdapter.MyViewHolder> {
    private Activity activity;
    private Context context;
    private List<Feed> feedList;
    private String cameFromScreen;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtFeedName, txtFeedPinned, txtFeedCaption, txtFeedLikes;

        public MyViewHolder(View view) {
            super(view);
            txtFeedName = (TextView) view.findViewById(R.id.txtFeedName);
            txtFeedPinned = (TextView) view.findViewById(R.id.txtFeedPinned);
            txtFeedCaption = (TextView) view.findViewById(R.id.txtFeedCaption);
            txtFeedLikes = (TextView) view.findViewById(R.id.txtFeedLikes);
        }
    }

    public AllEventFeedAdapter(Activity activity, Context context, List<Feed> feedList, String cameFromScreen) {
        this.activity = activity;
        this.context = context;
        this.feedList = feedList;
        this.cameFromScreen = cameFromScreen;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.single_layout_feed, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        final Feed feed = feedList.get(position);
        // The full name is first and last name joined by one space; a null part prints as "null"
        // through string joining.
        holder.txtFeedName.setText(feed.getUserId().getFirstName() + " " + feed.getUserId().getLastName());
        // The pin mark shows only when isPinned equals YES in any letter case; any other value,
        // null included, hides it. It is set on every bind because a recycled row keeps its last
        // visibility.
        holder.txtFeedPinned.setVisibility("YES".equalsIgnoreCase(feed.getIsPinned()) ? View.VISIBLE : View.GONE);
        holder.txtFeedCaption.setText(feed.getCaption());
        // The count is joined with the word likes, so a count of 3 shows as "3 likes".
        holder.txtFeedLikes.setText(feed.getLikeCount() + " likes");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, FeedPostInfoActivity.class);
                intent.putExtra("feedId", feed.getId());
                intent.putExtra("cameFromScreen", cameFromScreen);
                // getAdapterPosition is read at tap time rather than using the bound position, so
                // it matches the row's place after inserts or removals above it.
                intent.putExtra("position", holder.getAdapterPosition());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return feedList.size();
    }
}
