/*
 * Callback interface through which a view reports a chosen Vocabulary entry.
 */
package minh095.tdt.toeflwords.listener;

import minh095.tdt.toeflwords.model.pojo.Vocabulary;

public interface VocabularyListener {
    void onVocabularySelected(Vocabulary vocabulary);
}
