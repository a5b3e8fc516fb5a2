// Stand-in for the game's Entity; the members the mod calls are on class_3222, the only entity here.
package net.minecraft;

public abstract class class_1297 {
}
