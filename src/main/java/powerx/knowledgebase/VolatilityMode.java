/*
 * Six constants, ordered from UNKNOWN and ONEOFF through three time spans to FOREVER.
 */
package powerx.knowledgebase;

public enum VolatilityMode {
UNKNOWN,
ONEOFF,
WITHINMINUTES,
WITHINHOURS,
WITHINDAYS,
FOREVER;
}
