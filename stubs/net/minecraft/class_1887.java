// Stand-in for the game's Enchantment: only its identity is used.
package net.minecraft;

public final class class_1887 {
}
