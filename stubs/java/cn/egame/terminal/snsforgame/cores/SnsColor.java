// Stand-in for the China Telecom Egame community SDK's SnsColor: the text colours used.
package cn.egame.terminal.snsforgame.cores;

public enum SnsColor {
	RED
}
