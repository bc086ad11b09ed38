/*
 * Shows one lesson's vocabulary as swipeable cards, opened either on a given word or on a lesson
 * index taken from the launching intent. onCreate shows a one-time swipe hint remembered in shared
 * preferences, loads the lesson's words into the pager and jumps to the requested word, and every
 * twentieth page selection may show an interstitial ad. The toolbar menu carries a language
 * spinner that stores the chosen language key in the translation preferences. It also has a
 * practice action whose dialog buttons start a test or a game for the current lesson.
 */
package minh095.tdt.toeflwords.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import butterknife.BindView;

import com.ToxicBakery.viewpager.transforms.CubeOutTransformer;

import java.util.ArrayList;
import java.util.List;

import minh095.tdt.toeflwords.R;
import minh095.tdt.toeflwords.adapter.LanguageSpinnerAdapter;
import minh095.tdt.toeflwords.adapter2.FlashCardPagerAdapter;
import minh095.tdt.toeflwords.application.ToeicVocabularyApplication;
import minh095.tdt.toeflwords.media.AdHelper;
import minh095.tdt.toeflwords.media.AdSettings;
import minh095.tdt.toeflwords.media.TranslationHelper;
import minh095.tdt.toeflwords.model.VocabularyQuery;
import minh095.tdt.toeflwords.model.pojo.Vocabulary;
import minh095.tdt.toeflwords.ui.activity.base.BaseActivity;

public class FlashCardActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.viewPagerFlashCard)
    ViewPager pagerFlashCard;
    @BindView(R.id.toolbarFlashcard)
    Toolbar toolbarFlashcard;
    /**
     * Counts page selections for the life of the activity, so ads can fire on multiples of twenty.
     */
    int pageChangeCount = 0;
    /**
     * Zero-based index into the application's lesson list; the database query and the practice
     * lesson list both use this value plus one.
     */
    private int lessonNumber;
    private ArrayList<LanguageSpinnerAdapter.Country> languages;
    /**
     * Stays true until the spinner's first onItemSelected callback, which comes from the initial
     * setSelection rather than from the user.
     */
    public boolean firstLanguageSelection = true;
    AlertDialog dialog;
    /**
     * Rebuilt each time the practice dialog opens and holds only the current one-based lesson
     * number; it is handed to the game and test screens.
     */
    ArrayList<Integer> lessonIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash_card);
        // The hint shows only once, because the flag is saved as soon as the dialog appears rather
        // than when OK is tapped.
        SharedPreferences sharedPreferences = getSharedPreferences("ShowNotify", MODE_PRIVATE);
        boolean isShow = sharedPreferences.getBoolean("isShow", false);
        if (!isShow) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage("Slide to left or slide to right to see the new words").setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            AlertDialog alertDialog = dialog.create();
            alertDialog.show();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("isShow", true);
            editor.apply();
        }
        setupToolbar();

        Intent intent = getIntent();
        // Without an intent nothing is loaded and the pager is left with no adapter.
        if (intent == null) return;
        Vocabulary vocabulary = (Vocabulary) intent.getSerializableExtra("vocabulary");
        if (vocabulary != null) {
            // A Vocabulary extra wins over the index extra; its lesson is one-based, so lesson 3
            // becomes index 2.
            lessonNumber = vocabulary.getLesson() - 1;
        } else {
            // Otherwise use the already zero-based "lesson_number" extra, or 0 when it is absent.
            lessonNumber = intent.getIntExtra("lesson_number", 0);
        }
        List<Vocabulary> datas = VocabularyQuery.getVocabularyByLesson(lessonNumber + 1);
        int size = datas.size();
        setTitle(ToeicVocabularyApplication.lessons.get(lessonNumber).getLessonName());
        FlashCardPagerAdapter flashCardPagerAdapter = new FlashCardPagerAdapter(getSupportFragmentManager(), datas);
        pagerFlashCard.setAdapter(flashCardPagerAdapter);
        pagerFlashCard.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pageChangeCount++;
                // An ad can fire on the 20th, 40th and later selections: after 19 swipes nothing
                // happens, and the 20th shows one unless ads were removed.
                if (pageChangeCount % 20 == 0) {
                    if (!AdSettings.isAdsRemoved(FlashCardActivity.this)) {
                        AdHelper.showInterstitial(FlashCardActivity.this);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        pagerFlashCard.setPageTransformer(false, new CubeOutTransformer());
        // Cards are matched by word text and the loop does not stop, so the last matching card
        // wins; with no match the pager stays on the first card.
        if (vocabulary != null) {
            for (int i = 0; i < size; i++) {
                if (datas.get(i).getWord().equals(vocabulary.getWord())) {
                    pagerFlashCard.setCurrentItem(i);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When this is the only activity in its task, go to MainActivity instead of leaving the
        // app.
        if (isTaskRoot()) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    private void populateLanguageSpinner(Menu menu) {
        final Spinner langSpinner = (Spinner) menu.findItem(R.id.action_lang).getActionView();

        languages = new ArrayList<>();
        String[] countries = getResources().getStringArray(R.array.languages);
        // Stays an empty Country when no entry matches the stored key.
        LanguageSpinnerAdapter.Country currentcontry = new LanguageSpinnerAdapter.Country();

        String lang = TranslationHelper.getPrefs(this.getApplicationContext()).
                getString("CURRENT_LANG", "vi");

        // Each entry reads "key|name|code2", and the pipe is escaped because split takes a regex.
        // The stored key, "vi" by default, matches only with the pipe appended, so "vi" does not
        // match an entry keyed "vie".
        for (String c : countries) {
            String[] split = c.split("\\|");
            LanguageSpinnerAdapter.Country country = new LanguageSpinnerAdapter.Country();
            country.setKey(split[0]);
            country.setName(split[1]);
            country.setCountryCode2(split[2]);
            languages.add(country);

            if (c.startsWith(lang + "|")) {
                currentcontry = country;
            }
        }

        // init spinner
        final LanguageSpinnerAdapter adapter = new LanguageSpinnerAdapter(this, android.R.layout.simple_list_item_1,
                languages);
        // The position that selectCountry returns serves as the spinner's initial selection and as
        // the choice for the first callback.
        final int selectedPosition = adapter.selectCountry(currentcontry);
        langSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                langSpinner.setSelection(position);
                LanguageSpinnerAdapter.Country countrySelected;

                // The first callback is caused by setSelection below, so the preselected entry is
                // used and the stored key is written back unchanged.
                if (firstLanguageSelection) {
                    countrySelected = adapter.getCountry(selectedPosition);
                } else {
                    countrySelected = adapter.getCountry(position);
                }
                TranslationHelper.getPrefs(getApplicationContext()).edit()
                        .putString("CURRENT_LANG", countrySelected.getKey()).commit();
                firstLanguageSelection = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The listener is attached before the adapter and the selection, so the first selection
        // callback goes through the firstLanguageSelection logic.
        langSpinner.setAdapter(adapter);
        langSpinner.setSelection(selectedPosition);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu must be inflated first, because the spinner is the action view of action_lang.
        getMenuInflater().inflate(R.menu.menu_learn_lesson, menu);
        populateLanguageSpinner(menu);
        return true;
    }

    private void setupToolbar() {
        setSupportActionBar(toolbarFlashcard);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public void showPracticeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_chose_practice, null);
        builder.setView(dialogView);
        builder.setTitle("Topic");
        dialogView.findViewById(R.id.btnRememberVi).setOnClickListener(this);
        dialogView.findViewById(R.id.btnRememberEn).setOnClickListener(this);
        dialogView.findViewById(R.id.btnListenTestOne).setOnClickListener(this);
        dialogView.findViewById(R.id.btnListenTestTwo).setOnClickListener(this);
        dialogView.findViewById(R.id.btnWriteTest).setOnClickListener(this);
        dialogView.findViewById(R.id.btnGameMini).setOnClickListener(this);
        // Reset on every opening, so the list always holds exactly one lesson number.
        lessonIds = new ArrayList<>();
        lessonIds.add(lessonNumber + 1);
        dialog = builder.create();
        dialog.show();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_game:
                showPracticeDialog();
                break;
        }
        // Handled items still go on to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnGameMini) {
            Intent intent = new Intent(this, RunTimeGame.class);
            Bundle bundle = new Bundle();
            bundle.putIntegerArrayList("list_lesson", lessonIds);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            // Buttons map to test numbers RememberVi 0, RememberEn 1, ListenTestOne 2,
            // ListenTestTwo 3 and WriteTest 4; any other id keeps 0.
            int testNumber = 0;
            if (v.getId() == R.id.btnRememberVi) {
                testNumber = 0;
            }
            if (v.getId() == R.id.btnRememberEn) {
                testNumber = 1;
            }
            if (v.getId() == R.id.btnListenTestOne) {
                testNumber = 2;
            }
            if (v.getId() == R.id.btnListenTestTwo) {
                testNumber = 3;
            }
            if (v.getId() == R.id.btnWriteTest) {
                testNumber = 4;
            }
            Intent intent = new Intent(this, PracticeTestActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("test_number", testNumber);
            bundle.putIntegerArrayList("list_lesson", lessonIds);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        // Closes the practice dialog once the chosen screen has been started.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
