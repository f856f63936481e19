/*
 * Binds a list of tweets into RecyclerView rows. onCreateViewHolder inflates the row layout given
 * at construction, the ViewHolder looks up the three text views once, and onBindViewHolder fills
 * them from the tweet at that position. getItemCount reads the list's size on each call, so the
 * list passed in is shared with the caller rather than copied.
 */
package com.ralleria.paramountchannel_android.component.ourfilms.film;

import android.support.v7.widget.RecyclerView;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.model.Tweet;

import java.util.List;

/**
 * One row per tweet: its text (links made clickable), its user and its date. The row layout is
 * the caller's (row_tweet in film and serie details, home_tweet_row on the home screen); it must
 * hold txt_tweet_msj, txt_usuario_tweet and txt_fecha_tweet.
 */
public class TweetsRecyclerViewAdapter extends RecyclerView.Adapter<TweetsRecyclerViewAdapter.ViewHolder> {

    /**
     * Held by reference; row i of the RecyclerView shows element i of this list.
     */
    private final List<Tweet> mValues;
    /**
     * Inflated for every row. It must contain the three ids the ViewHolder looks up, or
     * findViewById returns null and binding fails.
     */
    private final int mRowLayoutId;

    public TweetsRecyclerViewAdapter(List<Tweet> items, int rowLayoutId) {
        mValues = items;
        mRowLayoutId = rowLayoutId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView, not the inflater, adds the row, while parent
        // still supplies the layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(mRowLayoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Tweet tweet = mValues.get(position);
        holder.mItem = tweet;

        holder.mMessage.setText(tweet.getTexto());
        // Runs after setText because Linkify scans the text already in the view, so a recycled row
        // gets links for the new tweet's text only.
        Linkify.addLinks(holder.mMessage, Linkify.ALL);
        holder.mUser.setText(tweet.getUsuario());
        holder.mDate.setText(tweet.getFechaHoraStr());
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public final View mView;
        final TextView mMessage;
        final TextView mUser;
        final TextView mDate;
        /**
         * Set on each bind, so after recycling it names the tweet currently shown.
         */
        public Tweet mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mMessage = (TextView) view.findViewById(R.id.txt_tweet_msj);
            mUser = (TextView) view.findViewById(R.id.txt_usuario_tweet);
            mDate = (TextView) view.findViewById(R.id.txt_fecha_tweet);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mMessage.getText() + "'";
        }
    }
}
