/*
 * Stand-in for GEF's tool interface (org.eclipse.gef.Tool), which is not served here. The project only
 * passes tools around (palette factories return them), so the interface has no members.
 */
package org.eclipse.gef;

/**
 * A tool of a palette.
 */
public interface Tool {
}
