/*
 * Lets the user tick lessons and then start one of six practice modes on them. Selection state is
 * the learned flag on each entry of the shared ToeicVocabularyApplication.lessons list. The
 * adapter renders that list, pickAll and selectAll flip the flags, and getSelectedLessons turns
 * them into one-based lesson numbers. The start button opens a dialog only when at least one
 * lesson is ticked. Each dialog button returns to onClick, which launches the chosen screen with
 * the snapshot of lessons and then dismisses the dialog.
 */
package minh095.tdt.toeflwords.ui.fragment.pages;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;

import minh095.tdt.toeflwords.R;
import minh095.tdt.toeflwords.adapter.PracticeAdapter;
import minh095.tdt.toeflwords.application.ToeicVocabularyApplication;
import minh095.tdt.toeflwords.decoration.DividerItemDecoration;
import minh095.tdt.toeflwords.ui.activity.MainActivity;
import minh095.tdt.toeflwords.ui.activity.PracticeTestActivity;
import minh095.tdt.toeflwords.ui.activity.RunTimeGame;
import minh095.tdt.toeflwords.ui.fragment.base.BaseFragment;

public class FragmentPractice extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.rcvPractice) RecyclerView rcvPractice;
    @BindString(R.string.title_dialog_pick_practice) String titleDialog;
    @BindString(R.string.message_pick_lesson) String messagePickLesson;

    PracticeAdapter practiceAdapter;
    AlertDialog dialog;
    View contentView;
    MainActivity mainActivity;
    /**
     * Snapshot taken when the dialog opens. onClick sends this list, so ticks changed after
     * opening are not included.
     */
    private ArrayList<Integer> selectedLessons;

    @OnClick(R.id.btnStartPractice)
    public void startPractice(){
        showPracticeDialog();
    }

    @OnClick(R.id.btnPickAll)
    public void pickAll(){
        // Toggle rule: if any lesson is unticked, all become ticked, otherwise all become
        // unticked. Flags true,false,true give unselected = true and all turn true; pressing again
        // with all true turns all false.
        boolean unselected = false;
        for (int i = 0; i < ToeicVocabularyApplication.lessons.size(); i++){
            if (!ToeicVocabularyApplication.lessons.get(i).getLearned())
                unselected = true;
        }
        selectAll(unselected);
    }

    public void selectAll(boolean select){
        // Before onViewCreated has created the adapter, this does nothing.
        if (ToeicVocabularyApplication.lessons != null && practiceAdapter != null){
            for (int i = 0; i < ToeicVocabularyApplication.lessons.size(); i++){
                ToeicVocabularyApplication.lessons.get(i).setLearned(select);
            }
            // Every row may have changed, so the whole list is redrawn.
            practiceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_practice,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The activity's content root serves as the anchor for the empty-selection Snackbar.
        contentView = getActivity().findViewById(android.R.id.content);
        // The cast throws ClassCastException if the host is not MainActivity.
        mainActivity = (MainActivity) getActivity();
        rcvPractice.setHasFixedSize(true);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), null);
        rcvPractice.addItemDecoration(dividerItemDecoration);
        practiceAdapter = new PracticeAdapter(getActivity(), ToeicVocabularyApplication.lessons);
        rcvPractice.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcvPractice.setAdapter(practiceAdapter);
    }

    public void showPracticeDialog() {
        AlertDialog.Builder dialogBuild = new AlertDialog.Builder(getActivity());
        // Inflated with no parent, so the dialog supplies the layout's container.
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_chose_practice, null);
        dialogBuild.setView(layout);
        dialogBuild.setTitle(titleDialog);
        // All six buttons share this fragment as their listener, and onClick tells them apart by
        // view id.
        layout.findViewById(R.id.btnRememberVi).setOnClickListener(this);
        layout.findViewById(R.id.btnRememberEn).setOnClickListener(this);
        layout.findViewById(R.id.btnListenTestOne).setOnClickListener(this);
        layout.findViewById(R.id.btnListenTestTwo).setOnClickListener(this);
        layout.findViewById(R.id.btnWriteTest).setOnClickListener(this);
        layout.findViewById(R.id.btnGameMini).setOnClickListener(this);
        selectedLessons = getSelectedLessons();
        // The builder is always prepared, but a dialog is created and shown only when at least one
        // lesson is picked.
        if (selectedLessons.size() == 0){
            Snackbar.make(contentView,messagePickLesson,Snackbar.LENGTH_SHORT).show();
        }else {
            dialog = dialogBuild.create();
            dialog.show();
        }
    }

    public ArrayList<Integer> getSelectedLessons(){
        ArrayList<Integer> lessonsPicked = new ArrayList<>();
        for (int i = 0; i < ToeicVocabularyApplication.lessons.size(); i++){
            if (ToeicVocabularyApplication.lessons.get(i).getLearned()){
                // Stored numbers are one-based: ticked flags at indexes 0 and 2 give [1, 3].
                lessonsPicked.add(i + 1);
            }
        }
        return lessonsPicked;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        Bundle mBundle;
        int test = 0;
        // The mini game receives only the lesson list, with no test number.
        if (v.getId() == R.id.btnGameMini){
            intent = new Intent(getActivity(), RunTimeGame.class);
            mBundle = new Bundle();
            mBundle.putIntegerArrayList("list_lesson", selectedLessons);
            intent.putExtras(mBundle);
            startActivity(intent);
        }else {
            // Map the pressed button to its test number
            test = v.getId() == R.id.btnRememberVi ? 0 : test;
            // Each step keeps the previous value unless its id matches. For example,
            // btnListenTestOne leaves 0 through the first two lines and becomes 2 on the third.
            test = v.getId() == R.id.btnRememberEn ? 1 : test;
            test = v.getId() == R.id.btnListenTestOne ? 2 : test;
            test = v.getId() == R.id.btnListenTestTwo ? 3 : test;
            test = v.getId() == R.id.btnWriteTest ? 4 : test;
            intent = new Intent(getActivity(), PracticeTestActivity.class);
            // PracticeTestActivity also receives "show_popup_ad" set to true. The mini game branch
            // does not send it.
            intent.putExtra("show_popup_ad",true);
            mBundle = new Bundle();
            mBundle.putInt("test_number", test);
            mBundle.putIntegerArrayList("list_lesson", selectedLessons);
            intent.putExtras(mBundle);
            // Called on the fragment itself, unlike FragmentLesson, so the result for code 100 is
            // routed back to this fragment.
            startActivityForResult(intent,100);
        }
        // Closes the dialog after either kind of launch.
        if (dialog != null)
            dialog.dismiss();
    }
}
