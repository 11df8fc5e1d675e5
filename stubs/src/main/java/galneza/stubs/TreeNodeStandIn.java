// Stand-in of the robot UI's program tree: an in-memory node with its children.
package galneza.stubs;

import com.ur.urcap.api.domain.program.nodes.ProgramNode;
import com.ur.urcap.api.domain.program.nodes.contributable.URCapProgramNode;
import com.ur.urcap.api.domain.program.structure.ProgramNodeVisitor;
import com.ur.urcap.api.domain.program.structure.TreeNode;
import com.ur.urcap.api.domain.program.structure.TreeStructureException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * traverse visits the nodes below this one, depth first, with this node's children at depth 1;
 * only plug-in nodes (URCapProgramNode) reach the visitor.
 */
public class TreeNodeStandIn implements TreeNode
{
    private final ProgramNode m_programNode;
    private final List<TreeNodeStandIn> m_children = new ArrayList<>();
    private boolean m_childSequenceLocked = false;

    public TreeNodeStandIn(ProgramNode programNode)
    {
        m_programNode = programNode;
    }

    /**
     * A plug-in's program node that can be got as its contribution's type.
     */
    public static URCapProgramNode urcapNode(final Class<?> contributionType)
    {
        return type -> type.isAssignableFrom(contributionType);
    }

    @Override
    public TreeNode addChild(ProgramNode programNode) throws TreeStructureException
    {
        return insert(m_children.size(), programNode);
    }

    @Override
    public TreeNode insertChildBefore(TreeNode existingChildNode, ProgramNode programNode) throws TreeStructureException
    {
        return insert(indexOf(existingChildNode), programNode);
    }

    @Override
    public TreeNode insertChildAfter(TreeNode existingChildNode, ProgramNode programNode) throws TreeStructureException
    {
        return insert(indexOf(existingChildNode) + 1, programNode);
    }

    @Override
    public boolean removeChild(TreeNode child) throws TreeStructureException
    {
        checkUnlocked();
        return m_children.remove(child);
    }

    @Override
    public List<TreeNode> getChildren()
    {
        return Collections.unmodifiableList(new ArrayList<TreeNode>(m_children));
    }

    @Override
    public ProgramNode getProgramNode()
    {
        return m_programNode;
    }

    @Override
    public TreeNode locateDescendantTreeNode(ProgramNode programNode)
    {
        for (TreeNodeStandIn child : m_children) {
            if (child.m_programNode == programNode) {
                return child;
            }
            TreeNode found = child.locateDescendantTreeNode(programNode);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Override
    public TreeNode setChildSequenceLocked(boolean isChildSequenceLocked)
    {
        m_childSequenceLocked = isChildSequenceLocked;
        return this;
    }

    @Override
    public void traverse(ProgramNodeVisitor nodeVisitor)
    {
        traverse(nodeVisitor, 1);
    }

    private void traverse(ProgramNodeVisitor nodeVisitor, int depth)
    {
        for (int index = 0; index < m_children.size(); index++) {
            TreeNodeStandIn child = m_children.get(index);
            // Nodes that are not URCapProgramNode are passed over here but still searched for
            // children, unlike the URCap API, whose traverse also hands built-in nodes such as
            // Move or Waypoint to the visitor's overload for their type.
            if (child.m_programNode instanceof URCapProgramNode) {
                nodeVisitor.visit((URCapProgramNode) child.m_programNode, index, depth);
            }
            child.traverse(nodeVisitor, depth + 1);
        }
    }

    private TreeNode insert(int index, ProgramNode programNode) throws TreeStructureException
    {
        checkUnlocked();
        TreeNodeStandIn child = new TreeNodeStandIn(programNode);
        m_children.add(index, child);
        return child;
    }

    private int indexOf(TreeNode child) throws TreeStructureException
    {
        int index = m_children.indexOf(child);
        if (index < 0) {
            throw new TreeStructureException("Not a child of this node");
        }
        return index;
    }

    private void checkUnlocked() throws TreeStructureException
    {
        if (m_childSequenceLocked) {
            throw new TreeStructureException("The child sequence is locked");
        }
    }
}
