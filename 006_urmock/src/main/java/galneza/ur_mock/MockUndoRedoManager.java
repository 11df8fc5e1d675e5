/*
 * Gives views an UndoRedoManager whose recordChanges trips an assertion and never applies the
 * supplied changes.
 */
package galneza.ur_mock;

import com.ur.urcap.api.domain.undoredo.UndoRedoManager;
import com.ur.urcap.api.domain.undoredo.UndoableChanges;

public class MockUndoRedoManager implements UndoRedoManager {
    @Override
    public void recordChanges(UndoableChanges undoableChanges) {
        assert false : "Mock method is not implemented";
    }
}
