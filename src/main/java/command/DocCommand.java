package command;

/**
 * Commands run against the open document. Each constant carries its own note.
 */
public enum DocCommand {

    /**
     * 에디터 화면을 Normal로 모드 변경
     */
    CHANGE_VIEW_MODE,

    /**
     * 에디터 화면을 Edit로 모드 변경
     */
    CHANGE_EDIT_MODE,

    /**
     * 엔진 핸들 갱신
     */
    UDPATE_ENGINE_HANDLE,

    /**
     * No note of its own. It sits beside UDPATE_ENGINE_HANDLE.
     */
    DELETE_ENGINE_HANDLE,

    /**
     * 파일의 썸네일 이미지 가지고오기
     */
    GET_PAGE_THUMBNAIL,

    /**
     * 편집기 화면에 필기 이미지 갱신 용 썸네일 가지고오기
     */
    GET_PAGE_THUMBNAIL_WITH_PEN,

    /**
     * 비트맵 카피
     */
    DOC_BITMAP,

    /**
     * 도움말 보기
     */
    DOC_HELP,

    /**
     * 문서를 기존 이름으로 저장하기
     */
    DOC_SAVE,

    /**
     * 문서를 새이름으로 저장하기
     */
    DOC_SAVEAS,

    /**
     * 문서에 블랭크 이미지 삽입
     */
    DOC_INSERT_IMAGE,

    /**
     * 문서에 블랭크 무비 삽입
     */
    DOC_INSERT_MOVIE,

    /**
     * 문서에 블랭크 비디오 삽입
     */
    DOC_INSERT_VIDEO,

    /**
     * 문서에 이미지 삽입(카메라 촬영)
     */
    DOC_INSERT_CAMERA,

    /**
     * 문서에 블랭크 테이블 삽입
     */
    DOC_INSERT_TABLE,

    /**
     * 문서에 블랭크 차트 삽입
     */
    DOC_INSERT_CHART,

    /**
     * 문서의 페이지 배경색 변경
     */
    DOC_CHANGE_PAGE_BACKGROUND,

    /**
     * 문서 하이퍼링크 삽입
     */
    DOC_EDIT_HYPERLINK,

    /**
     * 문서의 하이퍼링크 선택했을때 실행
     */
    DOC_RUN_HYPERLINK,
}
