/*
 * Reads the lesson list, the test number and the ad flag from the intent, then puts the matching
 * practice fragment in its container. Fragments read the lesson list back through getListLessons,
 * and the list is stored before the fragment transaction is made. The up arrow behaves like back.
 */
package minh095.tdt.toeflwords.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;

import java.util.ArrayList;

import minh095.tdt.toeflwords.R;
import minh095.tdt.toeflwords.media.AdHelper;
import minh095.tdt.toeflwords.ui.activity.base.BaseActivity;
import minh095.tdt.toeflwords.ui.fragment.practice.FragmentListenTestOne;
import minh095.tdt.toeflwords.ui.fragment.practice.FragmentListenTestTwo;
import minh095.tdt.toeflwords.ui.fragment.practice.FragmentRememberVocabulary;
import minh095.tdt.toeflwords.ui.fragment.practice.FragmentWriteTest;

/**
 * Shows one practice mode for the lessons it is started with. Test numbers: remember Vi 0,
 * remember En 1, listen one 2, listen two 3, write 4.
 */
public class PracticeTestActivity extends BaseActivity {
    @BindView(R.id.toolbarPractice)
    Toolbar toolbarPractice;

    private ArrayList<Integer> listLessons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_test);
        setSupportActionBar(toolbarPractice);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        Intent intent = getIntent();
        // Stays null when the starting intent has no "list_lesson" extra.
        listLessons = intent.getIntegerArrayListExtra("list_lesson");
        if (intent.getBooleanExtra("show_popup_ad", false)) {
            AdHelper.showInterstitial(this);
        }
        // On recreation the fragment manager restores the earlier fragment, so a new test is added
        // only on first creation; otherwise a second test would replace it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.practiceContainer, createTest(intent.getIntExtra("test_number", 0)))
                    .commit();
        }
    }

    /**
     * Numbers 2 to 4 choose the listening and writing tests. Any other value, including the
     * default 0, gives the remember test, which receives the number as "type_remember". Example: 1
     * gives the remember test with type 1, and 7 also falls through to it with type 7.
     */
    private Fragment createTest(int testNumber) {
        switch (testNumber) {
            case 2:
                return new FragmentListenTestOne();
            case 3:
                return new FragmentListenTestTwo();
            case 4:
                return new FragmentWriteTest();
            default:
                Bundle args = new Bundle();
                args.putInt("type_remember", testNumber);
                Fragment fragment = new FragmentRememberVocabulary();
                fragment.setArguments(args);
                return fragment;
        }
    }

    /**
     * The 1-based numbers of the lessons to practise.
     */
    public ArrayList<Integer> getListLessons() {
        return listLessons;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate; routing it through onBackPressed
        // makes up and back behave the same.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
