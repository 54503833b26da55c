package kd.bos.entity.filter;

/**
 * Stand-in for the platform's sort directions.
 */
public enum SortType {
    Asc,
    Desc
}
