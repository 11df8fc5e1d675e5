/*
 * Wraps a URCap TreeNode and adds a lookup of its children by type, while every other TreeNode
 * call goes straight to the wrapped node. The lookup walks the wrapped node's subtree with a
 * visitor, keeps contributed nodes at depth one that can be viewed as any of the given types, and
 * maps each back to its TreeNode.
 */
package galneza.urcap_utilities.extension;

import com.ur.urcap.api.domain.program.nodes.ProgramNode;
import com.ur.urcap.api.domain.program.nodes.contributable.URCapProgramNode;
import com.ur.urcap.api.domain.program.structure.ProgramNodeVisitor;
import com.ur.urcap.api.domain.program.structure.TreeNode;
import com.ur.urcap.api.domain.program.structure.TreeStructureException;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

public class ExtendedTreeNode implements TreeNode {
    private final TreeNode treeNode;

    @Contract(pure = true)
    public ExtendedTreeNode(@NotNull TreeNode internalTreeNode) {
        treeNode = internalTreeNode;
    }

    /**
     * Returns matches in traversal order; each node is added at most once even if it matches
     * several types, and an empty type list gives an empty list.
     */
    public List<TreeNode> getChildrenOfType(@NotNull Class<?>... types) {
        final ArrayList<TreeNode> nodes = new ArrayList<>();
        this.treeNode.traverse(new ProgramNodeVisitor() {
            // Only the contributed-node callback is overridden, so built-in program nodes are
            // never collected.
            @Override
            public void visit(URCapProgramNode urCapProgramNode, int index, int depth) {
                // Only nodes reported at depth 1 are kept, so deeper descendants are skipped even
                // though traverse visits them.
                if (depth != 1)
                    return;

                for (Class<?> childType : types) {
                    if (urCapProgramNode.canGetAs(childType)) {
                        // The visitor receives a program node, so the wrapped tree is asked for
                        // the TreeNode that holds it.
                        nodes.add(treeNode.locateDescendantTreeNode(urCapProgramNode));
                        break;
                    }
                }
            }
        });
        return nodes;
    }

    @Override
    public TreeNode addChild(ProgramNode programNode) throws TreeStructureException {
        return this.treeNode.addChild(programNode);
    }

    @Override
    public TreeNode insertChildBefore(TreeNode existingChildNode, ProgramNode programNode) throws TreeStructureException {
        return this.treeNode.insertChildBefore(existingChildNode, programNode);
    }

    @Override
    public TreeNode insertChildAfter(TreeNode existingChildNode, ProgramNode programNode) throws TreeStructureException {
        return this.treeNode.insertChildAfter(existingChildNode, programNode);
    }

    @Override
    public boolean removeChild(TreeNode child) throws TreeStructureException {
        return this.treeNode.removeChild(child);
    }

    @Override
    public List<TreeNode> getChildren() {
        return this.treeNode.getChildren();
    }

    @Override
    public ProgramNode getProgramNode() {
        return this.treeNode.getProgramNode();
    }

    @Override
    public TreeNode locateDescendantTreeNode(ProgramNode programNode) {
        return this.treeNode.locateDescendantTreeNode(programNode);
    }

    @Override
    public TreeNode setChildSequenceLocked(boolean isChildSequenceLocked) {
        return this.treeNode.setChildSequenceLocked(isChildSequenceLocked);
    }

    @Override
    public void traverse(ProgramNodeVisitor nodeVisitor) {
        this.treeNode.traverse(nodeVisitor);
    }
}
