/*
 * Feeds an article detail list. Position 0 is a header built from the New (date, headline, main
 * picture, and category on tablets), position 1 is a row of share buttons, and every later
 * position shows one ArticleBlock from mValues shifted back by two. getItemViewType picks the row
 * kind from the position, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * fills it. Image taps on blocks go to the OnRecyclerItemListener, and share button taps go to the
 * OnShareButtonClickListener given through setOnShareButtonClickListener. Header and image sizes
 * come from resources read once in the constructor.
 */
package com.ralleria.paramountchannel_android.component.news.newdetail.page;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.ralleria.paramountchannel_android.ParamountApplication;
import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.listeners.OnRecyclerItemListener;
import com.ralleria.paramountchannel_android.model.ArticleBlock;
import com.ralleria.paramountchannel_android.model.New;
import com.ralleria.paramountchannel_android.utils.Constants;
import com.ralleria.paramountchannel_android.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class ArticleBlockRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_SHARE = 2;

    /**
     * The block at index i is drawn at adapter position i + 2; the list passed in is held as is,
     * not copied.
     */
    private final List<ArticleBlock> mValues;
    private final OnRecyclerItemListener mListener;
    private New mNew;
    /**
     * Width-to-height ratio for header sizes: height = width / proportion.
     */
    private float articleDetailImageProportion;
    /**
     * Factor applied to Constants.WIDTH for tablet header heights; it is only read on tablets and
     * stays 0 on phones, where it is never used.
     */
    private float articleDetailWidth;
    /**
     * Stays null until setOnShareButtonClickListener is called; share taps before then do nothing.
     */
    private OnShareButtonClickListener mOnShareButtonClickListener;

    public ArticleBlockRecyclerViewAdapter(List<ArticleBlock> items, OnRecyclerItemListener listener, New aNew) {
        mValues = items;
        mListener = listener;
        mNew = aNew;
        setHasStableIds(false);
        TypedValue outValue = new TypedValue();

        // getValue with resolveRefs true follows resource references to the final value, and
        // getFloat reads it as a plain float with no dp or px conversion.
        ParamountApplication.getContext().getResources().getValue(R.dimen.article_detail_image_proportion, outValue, true);
        articleDetailImageProportion = outValue.getFloat();
        if (ParamountApplication.isTablet()) {
            // The same TypedValue is reused for the second read.
            ParamountApplication.getContext().getResources().getValue(R.dimen.article_detail_width, outValue, true);
            articleDetailWidth = outValue.getFloat();
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // row_article_block is inflated for every type and is what TYPE_ITEM rows keep; the header
        // and share branches replace it with their own layouts.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_article_block, parent, false);
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_HEADER) {
            layoutView = inflateNewHeader(parent);
            // The main picture's height comes from its layout width divided by the proportion; for
            // example, a width of 600 and a proportion of 1.5 give 400. onBindViewHolder later
            // sets the whole header row's height separately.
            final View mainPicture = layoutView.findViewById(R.id.new_main_picture);
            ViewGroup.LayoutParams headerParams = mainPicture.getLayoutParams();
            headerParams.height = Math.round((headerParams.width/articleDetailImageProportion));
            holder = new ViewHolderHeader(layoutView);
        } else if (viewType == TYPE_SHARE) {
            layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_news_share, parent, false);
            holder = new ViewHolderShare(layoutView);
        } else {
            holder = new ViewHolderItem(layoutView);
        }
        return holder;
    }

    /**
     * Tablets use row_new_detail_top for the header and phones use row_new; both are inflated
     * unattached because RecyclerView adds the view itself.
     */
    private View inflateNewHeader(ViewGroup parent) {
        View newDetailTopView;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (ParamountApplication.isTablet()) {
            newDetailTopView = inflater.inflate(R.layout.row_new_detail_top,
                    parent, false);
        } else {
            newDetailTopView = inflater.inflate(R.layout.row_new, parent, false);
        }
        return newDetailTopView;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Branches on the holder's class rather than the view type, which works because
        // onCreateViewHolder makes one holder class per view type.
        if (holder instanceof ViewHolderHeader) {
            ViewHolderHeader holderHeader = (ViewHolderHeader) holder;

            ViewGroup.LayoutParams headerParams = holderHeader.mView.getLayoutParams();
            // Row height is Constants.WIDTH / proportion on phones, scaled by articleDetailWidth
            // on tablets. For example, WIDTH 1080 and proportion 1.5 give 720; with
            // articleDetailWidth 0.5 a tablet gets 1080 * 0.5 / 1.5 = 360.
            int headerHeight = Math.round((Constants.WIDTH/articleDetailImageProportion));
            if (ParamountApplication.isTablet()) {
                headerHeight = Math.round((Constants.WIDTH*articleDetailWidth/articleDetailImageProportion));
                // Category is only written on tablets; the phone path never touches this field.
                holderHeader.category.setText(mNew.getCategory());
            }
            headerParams.height = headerHeight;
            holderHeader.mView.setLayoutParams(headerParams);

            // A null publication date hides the date view, so a recycled row does not show the
            // previous article's date.
            if (mNew.getPubDate() != null) {
                holderHeader.srcPubDate.setVisibility(View.VISIBLE);
                // Two-digit day and month with no year, in the default locale.
                SimpleDateFormat formatter = new SimpleDateFormat("dd/MM");
                String pubDate = formatter.format(mNew.getPubDate());
                holderHeader.srcPubDate.setText(pubDate);
            } else {
                holderHeader.srcPubDate.setVisibility(View.GONE);
            }

            holderHeader.headLine.setText(mNew.getHeadline());
            if (!TextUtils.isEmpty(mNew.getPictureUrl())) {
                // resize(0, headerHeight) fixes the height and lets Picasso derive the width from
                // the aspect ratio; onlyScaleDown leaves smaller images at their own size instead
                // of enlarging them.
                Picasso.with(ParamountApplication.getContext())
                        .load(mNew.getPictureUrl())
                        .resize(0, headerHeight)
                        .onlyScaleDown()
                        .into(holderHeader.mainImage);
            }

        } else if (holder instanceof ViewHolderItem) {
            final ViewHolderItem holderItem = (ViewHolderItem) holder;
            // Positions 0 and 1 are the header and share rows, so position 2 maps to mValues index
            // 0.
            holderItem.mItem = mValues.get(position - 2);

            // Each optional part is shown only when its field is non-empty; the explicit VISIBLE
            // branches matter because a recycled holder may have been hidden for an earlier block.
            if (StringUtils.isEmpty(holderItem.mItem.getTitle())) {
                holderItem.blockTitle.setVisibility(View.GONE);
            } else {
                holderItem.blockTitle.setVisibility(View.VISIBLE);
            }

            if (StringUtils.isEmpty(holderItem.mItem.getContentText())) {
                holderItem.blockContent.setVisibility(View.GONE);
            } else {
                holderItem.blockContent.setVisibility(View.VISIBLE);
            }

            // The HTML view and its surrounding layout are shown or hidden together.
            if (StringUtils.isEmpty(holderItem.mItem.getContentHtml())) {
                holderItem.blockHtmlLayout.setVisibility(View.GONE);
                holderItem.blockHtml.setVisibility(View.GONE);
            } else {
                holderItem.blockHtmlLayout.setVisibility(View.VISIBLE);
                holderItem.blockHtml.setVisibility(View.VISIBLE);
            }

            if (StringUtils.isEmpty(holderItem.mItem.getImageUrl())) {
                holderItem.blockImage.setVisibility(View.GONE);
            } else {
                holderItem.blockImage.setVisibility(View.VISIBLE);
                // Each bind sets a new listener that captures this bind's position, replacing the
                // earlier one.
                holderItem.blockImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != mListener) {
                            // This reports the block index, which is 2 behind the adapter
                            // position.
                            mListener.onItemClick(position - 2);
                        }
                    }
                });
            }

            holderItem.blockTitle.setText(holderItem.mItem.getTitle());
            if (!StringUtils.isEmpty(holderItem.mItem.getContentText())) {
                // Content text is parsed as HTML, and LinkMovementMethod makes the links in it
                // tappable.
                holderItem.blockContent.setText(Html.fromHtml(holderItem.mItem.getContentText()));
                holderItem.blockContent.setMovementMethod(LinkMovementMethod.getInstance());
            }
            // The HTML block is not loaded on emulator builds
            if (!Build.FINGERPRINT.startsWith("generic")) {
                holderItem.blockHtml.setBackgroundColor(0); // Transparent
                // JavaScript is enabled so scripts in the block's markup can run; loadData renders
                // the markup string directly rather than fetching a URL.
                holderItem.blockHtml.getSettings().setJavaScriptEnabled(true);
                holderItem.blockHtml.loadData(holderItem.mItem.getContentHtml(), "text/html", "utf-8");
            } else {
                // Emulator builds hide the WebView even when the block has HTML, overriding the
                // visibility set above; its surrounding layout keeps its own setting.
                holderItem.blockHtml.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(holderItem.mItem.getImageUrl())) {
                // image_max_width caps the width; resize(maxWidth, 0) lets the height follow the
                // aspect ratio, and onlyScaleDown leaves narrower images unscaled.
                int maxWidth = (int) ParamountApplication.getContext().getResources().getDimension(R.dimen.image_max_width);
                Picasso.with(ParamountApplication.getContext())
                        .load(holderItem.mItem.getImageUrl())
                        .resize(maxWidth, 0)
                        .onlyScaleDown()
                        .into(holderItem.blockImage);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Two extra rows for the header and share row: an empty block list still gives 2 rows, and
        // 3 blocks give 5.
        return mValues.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is TYPE_HEADER, 1 is TYPE_SHARE, and every position from 2 on is TYPE_ITEM.
        return isPositionHeader(position) ? TYPE_HEADER : isPositionShare(position) ? TYPE_SHARE : TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    private boolean isPositionShare(int position) {
        return position == 1;
    }

    public class ViewHolderHeader extends RecyclerView.ViewHolder {
        /**
         * The whole header row; onBindViewHolder sets its height through these layout params.
         */
        public final View mView;

        @Bind(R.id.new_pub_date) TextView srcPubDate;

        @Bind(R.id.new_headline) TextView headLine;

        @Bind(R.id.new_main_picture) ImageView mainImage;

        @Bind(R.id.news_detail_category) TextView category;

        private ViewHolderHeader(View view) {
            super(view);
            mView = view;
            // A missing required view is caught and logged instead of crashing, leaving the fields
            // after the failing lookup null.
            try {
                ButterKnife.bind(this, view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }

    public class ViewHolderItem extends RecyclerView.ViewHolder {
        public final View mView;

        @Bind(R.id.article_block_title) TextView blockTitle;
        @Bind(R.id.article_block_content) TextView blockContent;
        @Bind(R.id.article_block_html_layout) RelativeLayout blockHtmlLayout;
        @Bind(R.id.article_block_html) WebView blockHtml;
        @Bind(R.id.article_block_image) ImageView blockImage;

        /**
         * The block last bound to this holder, set in onBindViewHolder before any of its fields
         * are read.
         */
        public ArticleBlock mItem;

        private ViewHolderItem(View view) {
            super(view);
            mView = view;
            try {
                ButterKnife.bind(this, view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }

    public class ViewHolderShare extends RecyclerView.ViewHolder {
        public final View mView;

        private ViewHolderShare(View view) {
            super(view);
            mView = view;
            // Unlike the other holders, binding here is not wrapped in try/catch, so a missing
            // share button throws out of onCreateViewHolder.
            ButterKnife.bind(this, view);
        }
        @OnClick(R.id.btn_news_detail_share)
        public void onShareButtonClick()
        {
            // Each share method reaches the adapter's listener through the outer instance and does
            // nothing while none is set.
            if(mOnShareButtonClickListener != null)
            {
                mOnShareButtonClickListener.onShareButtonClick();
            }

        }

        @OnClick(R.id.btn_news_detail_share_twitter)
        public void onShareTwitterButtonClick()
        {
            if(mOnShareButtonClickListener != null)
            {
                mOnShareButtonClickListener.onShareTwitterButtonClick();
            }

        }

        @OnClick(R.id.btn_news_detail_share_facebook)
        public void onShareFacebookButtonClick()
        {
            if(mOnShareButtonClickListener != null)
            {
                mOnShareButtonClickListener.onShareFacebookButtonClick();
            }

        }
    }

    public void setOnShareButtonClickListener(OnShareButtonClickListener mOnShareButtonClickListener) {
        this.mOnShareButtonClickListener = mOnShareButtonClickListener;
    }

    /**
     * Receives taps from the three buttons of the share row, one method per button.
     */
    public interface OnShareButtonClickListener
    {
        void onShareButtonClick();
        void onShareTwitterButtonClick();
        void onShareFacebookButtonClick();
    }
}
