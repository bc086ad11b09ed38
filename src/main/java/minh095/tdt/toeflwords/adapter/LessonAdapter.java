/*
 * Shows lessons in a RecyclerView, each row with the lesson name and, when the preference
 * CURRENT_LANG is not "en", a translation fetched by TranslationHelper into a second text view.
 * Rows at positions divisible by adInterval load a native ad into the row's ad container, and the
 * other rows empty and hide it. A tap on a row's content layout passes the holder's adapter
 * position to the PositionListener given at construction.
 */
package minh095.tdt.toeflwords.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

import minh095.tdt.toeflwords.R;
import minh095.tdt.toeflwords.listener.PositionListener;
import minh095.tdt.toeflwords.media.AdHelper;
import minh095.tdt.toeflwords.media.TranslationHelper;
import minh095.tdt.toeflwords.model.pojo.Lesson;

/**
 * Lists the lessons; every eighth row also shows a native ad.
 */
public class LessonAdapter extends RecyclerView.Adapter {

    /**
     * Positions 0, 8, 16 and so on satisfy position % 8 == 0 and get the ad.
     */
    private static int adInterval = 8;
    private Context context;

    private List<Lesson> lessons;
    private PositionListener listener;


    public LessonAdapter(Context context, List<Lesson> lessons, PositionListener listener) {
        this.context = context;
        this.lessons = lessons;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return lessons.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public LessonViewHolder createItemViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_lesson, parent, false);
        return new LessonViewHolder(itemView);
    }

    /**
     * Gives every position its own view type. RecyclerView only reuses a holder for the same view
     * type, so a recycled holder returns to the same position.
     */
    @Override
    public int getItemViewType(final int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((LessonViewHolder) viewHolder, position);
    }

    public void bindViewHolder(final LessonViewHolder holder, final int position) {

        // Position 16 gives 16 % 8 == 0 and loads the ad. Position 9 gives 1, so any ad views are
        // removed and the container is hidden.
        if (position % adInterval == 0) {
            AdHelper.showNativeAd(context, holder.adContainer,
                    context.getString(R.string.facebook_native_ad_all));
        } else {
            holder.adContainer.removeAllViews();
            holder.adContainer.setVisibility(View.GONE);
        }

        final Lesson item = lessons.get(position);

        holder.categoryText.setText(item.getLessonName());
        // With no stored language this defaults to "en", and the translation view is hidden.
        String lang = TranslationHelper.getPrefs(context).getString("CURRENT_LANG", "en");
        if (!lang.equals("en")) {
            //Translate the lesson name
            TranslationHelper.translate(item.getLessonName(), holder.translationText, lang);
        }else{
            holder.translationText.setVisibility(View.GONE);
        }

    }


    // View Holders
    // *************

    /**
     * View holder for the content rows
     */
    public class LessonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView translationText;
        private final FrameLayout adContainer;
        protected TextView categoryText;

        public LessonViewHolder(View itemView) {
            super(itemView);
            adContainer = (FrameLayout) itemView.findViewById(R.id.frameNativeAdsInList);
            translationText = (TextView) itemView.findViewById(R.id.tvLessonTranslate);
            categoryText = (TextView) itemView.findViewById(R.id.tvCategoryVocabulary);
            // The listener goes on the content layout, so taps on the ad container do not select
            // the lesson.
            itemView.findViewById(R.id.layoutContent).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onPositionSelected(getAdapterPosition());
            }
        }
    }
}
