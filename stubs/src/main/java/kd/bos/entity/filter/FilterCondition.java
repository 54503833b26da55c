package kd.bos.entity.filter;

/**
 * Stand-in for the platform's filter condition; the project keeps it as a property and reads
 * nothing of it.
 */
public class FilterCondition {
}
