// Stand-in for Minecraft 1.12.2's ClickType (host stand-in, not the real class): kinds of container slot clicks.
package net.minecraft.inventory;

public enum ClickType { PICKUP, QUICK_MOVE, SWAP, CLONE, THROW, QUICK_CRAFT, PICKUP_ALL }
