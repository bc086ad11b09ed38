/*
 * Supplies a ViewPager with one flash-card fragment per vocabulary entry, building each page on
 * demand from the held list and labelling it with its place in the deck.
 */
package minh095.tdt.toeflwords.adapter2;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

import minh095.tdt.toeflwords.model.pojo.Vocabulary;
import minh095.tdt.toeflwords.ui.fragment.flashcard.FragmentFlashCard;

public class FlashCardPagerAdapter extends FragmentStatePagerAdapter {

    private List<Vocabulary> vocabularies;

    public FlashCardPagerAdapter(FragmentManager fm, List<Vocabulary> vocabularies) {
        super(fm);
        this.vocabularies = vocabularies;
    }

    @Override
    public Fragment getItem(int position) {
        // The title counts from one, so position 2 in a list of 20 words reads (3/20).
        String title = "(" + (position + 1) + "/" + vocabularies.size() + ")";
        return FragmentFlashCard.newInstance(vocabularies.get(position), title);
    }

    @Override
    public int getCount() {
        return vocabularies.size();
    }
}
