/*
 * Declares one setter that marks an implementing object as a chair or not.
 */
package net.belvavia.kardexotools.mixinducks;

public interface IChair {
    void kardexotools$setChair(boolean chair);
}
