/*
 * Declares calls to start and stop sitting, and to query whether sitting is active.
 */
package net.belvavia.kardexotools.mixinducks;

public interface ISittingCapableEntity {
    void kardexotools$startSitting();

    void kardexotools$stopSitting();

    boolean kardexotools$isSitting();
}
