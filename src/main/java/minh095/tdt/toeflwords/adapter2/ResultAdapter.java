/*
 * Shows lesson items in a RecyclerView as one text row each, coloured by whether the item was
 * selected. onCreateViewHolder and onBindViewHolder pass straight to the public create and bind
 * methods, which inflate the row layout and fill it from the held list.
 */
package minh095.tdt.toeflwords.adapter2;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import minh095.tdt.toeflwords.R;
import minh095.tdt.toeflwords.model.pojo.LessonItem;

public class ResultAdapter extends RecyclerView.Adapter {

    public class ResultViewHolder extends RecyclerView.ViewHolder {

        protected TextView textView;

        public ResultViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tvResultPractice);
        }
    }

    private List<LessonItem> results;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a ResultViewHolder, and
        // viewType is ignored.
        bindItemView((ResultViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ResultAdapter(List<LessonItem> results) {
        this.results = results;
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    public ResultViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_result_practice, parent, false);
        return new ResultViewHolder(itemView);
    }

    public void bindItemView(ResultViewHolder holder, int position) {
        holder.textView.setText(results.get(position).getName());
        // Both branches set a colour, so a recycled row never keeps the previous item's colour:
        // selected items show green and all others show red.
        if (results.get(position).getSelected()) {
            holder.textView.setTextColor(Color.GREEN);
        } else {
            holder.textView.setTextColor(Color.RED);
        }
    }
}
