// Stand-in of the robot UI's undo manager: runs each recorded change at once.
package galneza.stubs;

import com.ur.urcap.api.domain.undoredo.UndoRedoManager;
import com.ur.urcap.api.domain.undoredo.UndoableChanges;

public class UndoRedoManagerStandIn implements UndoRedoManager
{
    @Override
    public void recordChanges(UndoableChanges changes)
    {
        changes.executeChanges();
    }
}
