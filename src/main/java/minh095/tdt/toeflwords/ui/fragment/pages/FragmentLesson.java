/*
 * Shows the lessons in a vertical list and opens the flash card screen for a chosen lesson. The
 * fragment passes itself to LessonAdapter as the PositionListener, so a selection arrives in
 * onPositionSelected. The list is the shared ToeicVocabularyApplication.lessons, given to the
 * adapter directly rather than copied. The RecyclerView field must be bound before onViewCreated
 * runs, since it is used there without a null check.
 */
package minh095.tdt.toeflwords.ui.fragment.pages;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import minh095.tdt.toeflwords.R;
import minh095.tdt.toeflwords.adapter.LessonAdapter;
import minh095.tdt.toeflwords.application.ToeicVocabularyApplication;
import minh095.tdt.toeflwords.listener.PositionListener;
import minh095.tdt.toeflwords.decoration.DividerItemDecoration;
import minh095.tdt.toeflwords.ui.activity.FlashCardActivity;
import minh095.tdt.toeflwords.ui.fragment.base.BaseFragment;

public class FragmentLesson extends BaseFragment implements PositionListener{

    @BindView(R.id.rcvLesson)
    RecyclerView rcvLesson;

    @Override
    public void onPositionSelected(int position) {
        Intent intent = new Intent(getActivity(),FlashCardActivity.class);
        // The position is forwarded unchanged under "lesson_number".
        intent.putExtra("lesson_number", position);
        // Started through the host activity rather than the fragment, so the result for request
        // code 100 is delivered to the activity's onActivityResult.
        getActivity().startActivityForResult(intent, 100);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lesson,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip
        // re-measuring itself.
        rcvLesson.setHasFixedSize(true);
        LessonAdapter mLessonAdapter = new LessonAdapter(getActivity(), ToeicVocabularyApplication.lessons,this);

        rcvLesson.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcvLesson.setAdapter(mLessonAdapter);

        // A null second argument is passed to the divider; the divider's behaviour for it is
        // defined in DividerItemDecoration.
        rcvLesson.addItemDecoration(new DividerItemDecoration(getActivity(), null));
    }
}
