package app.galrotor;

/**
 * Receives the slide number a bound thumbnail reports as current.
 */
public interface PageChangeListener {
    /**
     * 슬라이드가 바뀌었을 때 현재 페이지를 저장
     *
     * @param slideNo 슬라이드 번호
     */
    void setCurrentPage(int slideNo);
}
