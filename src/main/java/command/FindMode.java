package command;

/**
 * FIND_NOT_START is used before any search has begun.
 */
public enum FindMode
{
    NORMAL,
    FIND_NOT_START, // 본 Enum값은 검색 시작하지 않은 상태에서 사용되는 값입니다.
    
}
