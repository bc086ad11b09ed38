/*
 * Shows vocabulary rows, each with the English word and its word type, and the Vietnamese meaning.
 * The adapter keeps a private copy of the entries in display order. It also keeps the caller's own
 * list, which a row click reads when it passes an entry to the VocabularyListener. updateItems
 * brings the copy in line with a new list in three passes: remove, insert, then move. Each step is
 * reported to RecyclerView through notifyItemRemoved, notifyItemInserted or notifyItemMoved. The
 * listener is reached only when the clicked row view has the id btnShowDetailVocabulary.
 */
package minh095.tdt.toeflwords.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import minh095.tdt.toeflwords.R;
import minh095.tdt.toeflwords.listener.VocabularyListener;
import minh095.tdt.toeflwords.model.pojo.Vocabulary;

public class VocabularyAdapter extends RecyclerView.Adapter {

    private Context context;

    private List<Vocabulary> items;
    /**
     * Holds the list passed in by the caller, not a copy, and is replaced by each updateItems
     * call.
     */
    private List<Vocabulary> sourceItems;
    private VocabularyListener listener;

    public VocabularyAdapter(Context context, List<Vocabulary> vocabularies, VocabularyListener listener) {
        this.context = context;
        // Copied so that the removals, inserts and moves below do not change the caller's list.
        this.items = new ArrayList<>(vocabularies);
        this.listener = listener;
        this.sourceItems = vocabularies;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public VocabularyViewHolder createItemViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_dictionary, parent, false);
        return new VocabularyViewHolder(itemView);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((VocabularyViewHolder) viewHolder, position);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void bindViewHolder(final VocabularyViewHolder holder, final int position) {
        final Vocabulary item = items.get(position);
        // A null entry is skipped, so the holder keeps whatever text it showed last.
        if (item != null) {
            holder.bind(item);
        }
    }

    //filter
    public void updateItems(List<Vocabulary> model) {
        // The three passes must run in this order. Example: items [A,B,C] and model [C,A,D].
        // Removal gives [A,C], insertion gives [A,C,D], and moving A from 0 to 1 gives [C,A,D].
        sourceItems = model;
        removeMissing(model);
        addNew(model);
        moveChanged(model);
    }

    /**
     * Walks backwards so each removal shifts only entries already checked. Matching goes through
     * contains, so it follows Vocabulary's equals.
     */
    private void removeMissing(List<Vocabulary> model) {
        for (int i = items.size() - 1; i >= 0; i--) {
            Vocabulary item = items.get(i);
            if (!model.contains(item)) {
                removeItem(i);
            }
        }
    }

    /**
     * By index i, every earlier model entry is already in items, so items.size() is at least i and
     * the insert index is valid.
     */
    private void addNew(List<Vocabulary> model) {
        int n = model.size();
        for (int i = 0; i < n; i++) {
            Vocabulary item = model.get(i);
            if (!items.contains(item)) {
                insertItem(i, item);
            }
        }
    }

    /**
     * Walking from the end fixes the tail first. Each move puts model entry i at index i without
     * displacing the entries already placed after it.
     */
    private void moveChanged(List<Vocabulary> model) {

        for (int i = model.size() - 1; i >= 0; i--) {
            Vocabulary item = model.get(i);
            int fromPosition = items.indexOf(item);
            if (fromPosition < 0) // item could be removed by now
                continue;
            if (fromPosition != i)
                moveItem(fromPosition, i);
        }
    }

    //RemoveItem
    public Vocabulary removeItem(int position) {
        final Vocabulary item = items.remove(position);
        notifyItemRemoved(position);
        return item;
    }

    //InsertItem
    public void insertItem(int position, Vocabulary item) {
        items.add(position, item);
        notifyItemInserted(position);
    }

    //MoveItem
    public void moveItem(int fromPosition, int toPosition) {
        // Removing first and then adding at toPosition in the shorter list gives the same final
        // order that notifyItemMoved describes.
        final Vocabulary item = items.remove(fromPosition);
        items.add(toPosition, item);
        notifyItemMoved(fromPosition, toPosition);
    }

    // View Holders
    // *************

    /**
     * View holder for the content rows
     */
    public class VocabularyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView englishText;
        private final TextView vietnameseText;

        public VocabularyViewHolder(View itemView) {
            super(itemView);
            englishText = (TextView) itemView.findViewById(R.id.tvVocabularyEn);
            vietnameseText = (TextView) itemView.findViewById(R.id.tvVocabularyVi);

            itemView.setOnClickListener(this);
        }

        @SuppressLint("SetTextI18n")
        public void bind(Vocabulary vocabulary) {
            vietnameseText.setText(vocabulary.getVietnamese());
            englishText.setText(vocabulary.getEnglish() + "  (" + vocabulary.getWordType() + ")");
        }

        @Override
        public void onClick(View view) {
            // The click listener sits on the whole row view, so the switch tests that view's own
            // id. Any other id does nothing.
            switch (view.getId()) {
                case R.id.btnShowDetailVocabulary:
                    if (listener != null)
                    {
                        // Adapter positions index items, but the lookup uses sourceItems. The two
                        // hold the same order after construction and after each updateItems. A row
                        // that the last search removed has no position and opens nothing.
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            listener.onVocabularySelected(sourceItems.get(position));
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
