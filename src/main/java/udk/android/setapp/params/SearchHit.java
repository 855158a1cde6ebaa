package udk.android.setapp.params;

import android.graphics.RectF;

/**
 * 검색 항목에 대한 정보.
 */
public final class SearchHit {

    //====================================================================================================
    // 지역 변수.

    final SearchResults owner;

    /**
     * 파일 명.
     */
    public String fileName;

    /**
     * 파일 페이지 번호.
     */
    public int pageNumber;

    /**
     * 페이지 내 검색 스트링.
     */
    public String text;

    /**
     * 페이지 내에서의 Key.
     */
    public String key;

    /**
     * 페이지 내 검색 스트링 Rect.
     */
    public RectF bounds;

    //====================================================================================================
    // 생성자.

    /**
     * 생성자.
     *
     * @param owner    이 항목을 가진 검색 결과.
     * @param fileName 파일 명.
     * @param page     페이지 번호.
     * @param text     페이지 내 검색 스트링.
     * @param key      페이지 내 Key.
     * @param bounds   페이지 내 검색 스트링 Rect.
     */
    public SearchHit(SearchResults owner, String fileName, int page, String text, String key, RectF bounds) {
        this.owner = owner;
        this.fileName = fileName;
        pageNumber = page;
        this.text = text;
        this.key = key;
        this.bounds = bounds;
    }

}
