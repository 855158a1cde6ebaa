package udk.android.reader.pdf.quiz;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.android.util.ValueChecker;

/**
 * 퀴즈.
 */
public final class Quiz {

	/**
	 * 퀴즈명.
	 */
	private String name;

	/**
	 * 항목 목록.
	 */
	private List items;

	/**
	 * 정답.
	 */
	private QuizAnswer answer;

	/**
	 * 생성자.
	 * 
	 * @param name
	 */
	public Quiz(String name) {
		this.name = name;
		// Raw list holding QuizItem objects. The casts below depend on that.
		this.items = new ArrayList();
	}

	/**
	 * 퀴즈명 반환.
	 * 
	 * @return
	 */
	public final String getName() {
		return this.name;
	}

	/**
	 * 인덱스에 해당하는 항목 반환.
	 * 
	 * @param index
	 * @return
	 */
	public final QuizItem getItem(int index) {
		// An out-of-range index throws IndexOutOfBoundsException.
		return (QuizItem) this.items.get(index);
	}

	/**
	 * 지정한 식별자에 해당하는 퀴즈 항목 찾아 반환.
	 * 
	 * @param identifier
	 * @return
	 */
	public final QuizItem findItem(String identifier) {
		if (ValueChecker.hasItems(items)) {
			Iterator iterator = items.iterator();

			while (iterator.hasNext()) {
				QuizItem item = (QuizItem) iterator.next();

				// With duplicate ids the first match wins. An item whose id is null throws here,
				// and a null identifier never matches.
				if (item.getId().equals(identifier)) {
					return item;
				}
			}
		}

		// Returns null when there is no match or the list is empty.
		return null;
	}

	/**
	 * 항목 목록에 항목 추가.
	 * 
	 * @param item
	 */
	public final void addItem(QuizItem item) {
		// Duplicates and null are not rejected.
		this.items.add(item);
	}

	/**
	 * 항목 목록에서 항목 제거.
	 * 
	 * @param item
	 */
	public final void removeItem(QuizItem item) {
		// Removes only the first equal entry, if there is one.
		this.items.remove(item);
	}

	/**
	 * 정답 지정.
	 * 
	 * @param answer
	 */
	public final void setAnswer(QuizAnswer answer) {
		this.answer = answer;
	}

	/**
	 * 항목 개수 반환.
	 * 
	 * @return
	 */
	public final int getItemCount() {
		return this.items.size();
	}

	/**
	 * 지정한 퀴즈 항목이 포함되었는지 여부 반환.
	 * 
	 * @param item
	 * @return
	 */
	public final boolean containsItem(QuizItem item) {
		return this.items.contains(item);
	}

	/**
	 * 퀴즈의 정답 반환.
	 * 
	 * @return
	 */
	public final QuizAnswer getAnswer() {
		// Null until setAnswer is called.
		return this.answer;
	}

}
