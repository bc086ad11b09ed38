/*
 * Hosts two fragments in one container and switches between them, hiding the tab strip while the
 * dictionary is shown. Every change in the search view is sent to the dictionary fragment, which
 * is brought up first if needed. On creation the activity also schedules the daily-word alarm,
 * enables the boot receiver that restores it, and copies the stored lock-screen quiz preference
 * into the drawer switch. Back closes the search first, then the drawer, and only then leaves.
 */
package minh095.tdt.toeflwords.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

import minh095.tdt.toeflwords.R;
import minh095.tdt.toeflwords.media.TranslationHelper;
import minh095.tdt.toeflwords.notification.AlarmHelper;
import minh095.tdt.toeflwords.ui.activity.base.BaseActivity;
import minh095.tdt.toeflwords.ui.fragment.FragmentDictionary;
import minh095.tdt.toeflwords.ui.fragment.FragmentHost;

/**
 * Holds the lessons (FragmentHost, shown first) and the dictionary, chosen from the start drawer.
 * The search action filters the dictionary.
 */
public class MainActivity extends BaseActivity {
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.toolbarMain)
    Toolbar toolbar;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.searchView)
    MaterialSearchView searchView;
    @BindView(R.id.switchLockScreen)
    SwitchCompat switchLockScreen;

    /**
     * Each fragment is created once and reused, so switching back returns the same instance, and
     * isAdded tells which of the two is in the container.
     */
    private FragmentHost hostFragment = new FragmentHost();
    private FragmentDictionary dictionaryFragment = new FragmentDictionary();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(toolbar);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.open_drawer, R.string.close_drawer);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting is handled the same as typing that text, so the list is simply
                // filtered again.
                return onQueryTextChange(query);
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // An empty text only matters while the dictionary is shown: it brings all words
                // back.
                if (newText.length() > 0 || dictionaryFragment.isAdded()) {
                    // Example: typing "ab" while the lessons show swaps in the dictionary, hides
                    // the tabs and filters the list to words containing "ab". Clearing the text to
                    // "" while the lessons show does nothing.
                    showDictionary();
                    dictionaryFragment.search(newText);
                }
                return true;
            }
        });

        // Runs on every creation of the activity, including one after a rotation.
        AlarmHelper.scheduleAlarm(this);
        AlarmHelper.enableBootReceiver(this);
        // The switch takes the stored value, which defaults to off, so it matches what
        // UnlockReceiver reads.
        switchLockScreen.setChecked(TranslationHelper.getPrefs(this).getBoolean("LOCK_SCREEN_QUIZ", false));

        // The lessons come first on every creation; an "open_drawer" extra then opens the drawer
        // over them.
        showLessons();
        if (getIntent().getBooleanExtra("open_drawer", false)) {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    @OnClick(R.id.btnDrawerLessons)
    public void showLessons() {
        showFragment(hostFragment);
        tabLayout.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btnDrawerDictionary)
    public void showDictionary() {
        showFragment(dictionaryFragment);
        tabLayout.setVisibility(View.GONE);
    }

    /**
     * Read by UnlockReceiver each time the device is unlocked.
     */
    @OnCheckedChanged(R.id.switchLockScreen)
    public void switchLockScreenQuiz(boolean isChecked) {
        // commit stores the value before it returns.
        TranslationHelper.getPrefs(this).edit().putBoolean("LOCK_SCREEN_QUIZ", isChecked).commit();
    }

    /**
     * Committed at once, so the dictionary's list exists before a search is handed to it.
     */
    private void showFragment(Fragment fragment) {
        // Choosing the fragment that is already shown skips the transaction, so its list and
        // search state stay as they were. The drawer closes in either case.
        if (!fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().replace(R.id.mainContainer, fragment).commitNow();
        }
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    /**
     * DictionaryTest reads the visibility of this tab layout to check that a search switched
     * screens.
     */
    public TabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This menu item is the only place the search view is opened. The query listener set in
        // onCreate does the filtering.
        if (item.getItemId() == R.id.action_search) {
            searchView.showSearch();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Each press undoes one layer in a fixed order: the search, then the drawer, then the
        // activity itself.
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
        } else if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
