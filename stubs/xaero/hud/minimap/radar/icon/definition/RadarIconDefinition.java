// Xaero's minimap stand-in.
package xaero.hud.minimap.radar.icon.definition;

public class RadarIconDefinition { }
