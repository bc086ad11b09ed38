/*
 * Hosts a two-page ViewPager, with a lesson page and a practice page, and links it to the tab bar
 * owned by MainActivity. Both pages are created in onViewCreated and registered with titles on a
 * pager adapter backed by the child fragment manager. The activity's TabLayout is then tied to the
 * pager and given icons. Switching pages closes the activity's navigation drawer if it is open.
 * The host must be a MainActivity, because getActivity() is cast to it.
 */
package minh095.tdt.toeflwords.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import minh095.tdt.toeflwords.R;
import minh095.tdt.toeflwords.adapter2.TitledFragmentPagerAdapter;
import minh095.tdt.toeflwords.media.IconUtils;
import minh095.tdt.toeflwords.ui.activity.MainActivity;
import minh095.tdt.toeflwords.ui.fragment.base.BaseFragment;
import minh095.tdt.toeflwords.ui.fragment.pages.FragmentLesson;
import minh095.tdt.toeflwords.ui.fragment.pages.FragmentPractice;

import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;

/**
 * A simple {@link Fragment} subclass.
 */
public class FragmentHost extends BaseFragment {

    TitledFragmentPagerAdapter pagerAdapter;
    FragmentLesson lessonFragment;
    FragmentPractice practiceFragment;
    @BindView(R.id.viewPagerMain)
    ViewPager viewPager;
    /**
     * Hosting activity, cast in onViewCreated; it supplies the tab bar and the drawer.
     */
    MainActivity activity;
    public FragmentHost() {
        // Required empty public constructor

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_host, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = (MainActivity) getActivity();

        // The child fragment manager scopes the page fragments to this fragment rather than to the
        // activity.
        pagerAdapter = new TitledFragmentPagerAdapter(getChildFragmentManager());
        lessonFragment = new FragmentLesson();
        practiceFragment = new FragmentPractice();
        // Insertion order fixes page positions, lesson at 0 and practice at 1, and setupTabIcons
        // depends on that order.
        pagerAdapter.addFragment(lessonFragment, "Learning");
        pagerAdapter.addFragment(practiceFragment, "Memorize");
        viewPager.setAdapter(pagerAdapter);

        TabLayout tabLayout = activity.getTabLayout();
        // setupWithViewPager builds the tabs from the adapter's pages and titles, so icons can
        // only be set afterwards.
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons(tabLayout);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Close the navigation drawer when switching pages
                if (activity.getDrawerLayout() != null && activity.getDrawerLayout().isDrawerOpen(Gravity.START)) {
                    activity.getDrawerLayout().closeDrawer(Gravity.START);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Tabs 0 and 1 get the custom tab_item_view layout with an open-book and a gamepad icon.
     * getTabAt returns null when a tab does not exist, and that tab is then skipped.
     */
    private void setupTabIcons(TabLayout tabLayout) {
        TabLayout.Tab tabOne = tabLayout.getTabAt(0);
        if (tabOne != null) {
            tabOne.setCustomView(R.layout.tab_item_view)
                    .setIcon(IconUtils.createIcon(MaterialDrawableBuilder.IconValue.BOOK_OPEN_VARIANT, getActivity()));
        }

        TabLayout.Tab tabTwo = tabLayout.getTabAt(1);
        if (tabTwo != null) {
            tabTwo.setCustomView(R.layout.tab_item_view)
                    .setIcon(IconUtils.createIcon(MaterialDrawableBuilder.IconValue.GAMEPAD_VARIANT, getActivity()));
        }
    }
}
