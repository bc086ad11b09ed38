/*
 * Lists lessons with a checkbox per row, and the checkbox mirrors each lesson's learned flag.
 * Tapping anywhere on the row's content layout toggles the checkbox. The checkbox's change
 * listener then writes the new state into the lesson at the holder's position, so a row tap and a
 * direct checkbox tap update the lesson the same way. Ad rows and translation text follow the same
 * rules as the plain lesson list: ads at positions divisible by adInterval, and a translation only
 * when CURRENT_LANG is not "en".
 */
package minh095.tdt.toeflwords.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

import minh095.tdt.toeflwords.R;
import minh095.tdt.toeflwords.media.AdHelper;
import minh095.tdt.toeflwords.media.TranslationHelper;
import minh095.tdt.toeflwords.model.pojo.Lesson;

/**
 * Lists the lessons with a checkbox each; every eighth row also shows a native ad.
 */
public class PracticeAdapter extends RecyclerView.Adapter {

    private final Context context;
    /**
     * Rows at positions 0, 8, 16 and so on get a native ad.
     */
    private static int adInterval = 8;

    private List<Lesson> lessons;


    public PracticeAdapter(Context context, List<Lesson> lessons) {
        this.context = context;
        this.lessons = lessons;
    }

    @Override
    public int getItemCount() {
        return lessons.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public PracticeViewHolder createItemViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_practise, parent, false);
        return new PracticeViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((PracticeViewHolder) viewHolder, position);
    }

    @SuppressLint("SetTextI18n")
    public void bindViewHolder(final PracticeViewHolder holder, final int position) {

        final Lesson item = lessons.get(position);
        // The change listener is attached once in the holder's constructor. When this call changes
        // the checkbox state it also runs that listener, which writes the same learned value back
        // to the lesson at the holder's adapter position.
        holder.checkBox.setChecked(item.getLearned());
        // Position 8 gives 8 % 8 == 0 and loads an ad. Position 3 gives 3, so the container is
        // emptied and hidden.
        if (position % adInterval == 0) {
            AdHelper.showNativeAd(context, holder.adContainer,
                    context.getString(R.string.facebook_native_ad_all));
        } else {
            holder.adContainer.removeAllViews();
            holder.adContainer.setVisibility(View.GONE);
        }

        holder.nameText.setText(item.getLessonName());
        // With no stored language the default "en" applies, and the translation view is hidden.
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
    public class PracticeViewHolder extends RecyclerView.ViewHolder {
        private final FrameLayout adContainer;
        private final TextView translationText;
        private final TextView nameText;
        private final AppCompatCheckBox checkBox;

        public PracticeViewHolder(View itemView) {
            super(itemView);
            adContainer = (FrameLayout) itemView.findViewById(R.id.frameNativeAdsInList);
            translationText = (TextView) itemView.findViewById(R.id.tvLessonTranslate);
            nameText = (TextView) itemView.findViewById(R.id.tvLessonNameEn);
            checkBox = (AppCompatCheckBox)itemView.findViewById(R.id.checkLesson);
            // Flipping the checkbox here fires the change listener below, so the lesson's learned
            // flag is updated by this path too.
            itemView.findViewById(R.id.layoutContent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (checkBox.isChecked()) {
                        checkBox.setChecked(false);
                    } else {
                        checkBox.setChecked(true);
                    }
                }
            });

            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Writes straight into the Lesson objects of the list passed in, so the caller
                    // sees the learned flags change with no save step here. While an update is
                    // pending the row has no position, and the next bind resets its checkbox.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        lessons.get(position).setLearned(isChecked);
                    }
                }
            });
        }

    }


}
