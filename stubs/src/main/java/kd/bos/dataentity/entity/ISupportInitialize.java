package kd.bos.dataentity.entity;

/**
 * Stand-in for the platform's initialisation protocol: the readers call beginInit on each object
 * they make and endInit once its properties are read.
 */
public interface ISupportInitialize {
    void beginInit();

    void endInit();
}
