/*
 * Checks only that PropertyActionCreator.main runs with no arguments without throwing.
 */
package kd.bos.kflow.domain.util;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;

import org.junit.jupiter.api.Test;

class PropertyActionCreatorTest {

    @Test
    void mainParsesAndRunsItsFormula() {
        assertDoesNotThrow(() -> PropertyActionCreator.main(new String[0]));
    }
}
