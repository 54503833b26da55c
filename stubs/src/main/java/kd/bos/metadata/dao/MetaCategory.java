package kd.bos.metadata.dao;

/**
 * Stand-in for the platform's metadata categories.
 */
public enum MetaCategory {
    Entity
}
