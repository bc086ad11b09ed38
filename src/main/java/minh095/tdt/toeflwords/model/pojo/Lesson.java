/*
 * ActiveAndroid model for a lesson row, holding its name from the LessonNameEn column.
 */
package minh095.tdt.toeflwords.model.pojo;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "Lesson")
public class Lesson extends Model implements Serializable {
	@Column(name = "LessonNameEn")
	private String lessonName;
	private boolean learned = false;

	public boolean getLearned() {
		return learned;
	}

	public void setLearned(boolean learned) {
		this.learned = learned;
	}

	public String getLessonName() {
		return lessonName;
	}
}
