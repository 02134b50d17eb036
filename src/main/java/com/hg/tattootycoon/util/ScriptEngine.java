package com.hg.tattootycoon.util;

/**
 * Operand reader and data stack for the script commands of ScriptHandler. Operands are read
 * big-endian from the current script at the script pointer, which each read advances.
 * ScriptHandler.fetchCommand reads a command's operands and stores them with setParameters;
 * ScriptHandler.execCommand then works on the stack and moves the pointer with jump. Nothing in
 * the game loads or starts a script, so the script stays empty.
 */
public final class ScriptEngine
{
	/** Comparison codes for compareStackValues. */
	private static final int COMPARE_EQUAL = 0;
	private static final int COMPARE_NOT_EQUAL = 1;
	private static final int COMPARE_LESS = 2;
	private static final int COMPARE_LESS_OR_EQUAL = 3;
	private static final int COMPARE_GREATER = 4;
	private static final int COMPARE_GREATER_OR_EQUAL = 5;

	/** Operation codes for performStackOperation. */
	private static final int OPERATION_ADD = 0;
	private static final int OPERATION_SUBTRACT = 1;
	private static final int OPERATION_MULTIPLY = 2;
	private static final int OPERATION_DIVIDE = 3;
	private static final int OPERATION_REMAINDER = 4;
	private static final int OPERATION_AND = 5;
	private static final int OPERATION_OR = 6;
	private static final int OPERATION_XOR = 7;
	private static final int OPERATION_SHIFT_LEFT = 8;
	private static final int OPERATION_SHIFT_RIGHT = 9;

	private static final int STACK_SIZE = 32;

	/** The bytes of the current script; no code sets one. */
	private static byte[] script = new byte[0];
	/** Offset of the next byte to read. */
	private static int scriptPointer = 0;

	private static int[] stack = new int[STACK_SIZE];
	private static int stackSize = 0;

	/** Parameters of the current command, as stored by setParameters. */
	private static int[] parameters = new int[4];

	/** Reads a signed byte. */
	public static int getByte()
	{
		return script[scriptPointer++];
	}

	/** Reads an unsigned byte, 0 to 255. */
	public static int getUByte()
	{
		return script[scriptPointer++] & 0xFF;
	}

	/** Reads a signed 16-bit value. */
	public static int getShort()
	{
		return (short) getUShort();
	}

	/** Reads an unsigned 16-bit value, 0 to 65535. */
	public static int getUShort()
	{
		int high = getUByte();
		return (high << 8) | getUByte();
	}

	/** Reads a signed 24-bit value. */
	public static int getJack()
	{
		int high = getByte();
		return (high << 16) | getUShort();
	}

	/** Reads a 32-bit value. */
	public static int getInt()
	{
		int high = getUShort();
		return (high << 16) | getUShort();
	}

	/** Stores the parameters of the current command. */
	public static void setParameters(int parameter1, int parameter2, int parameter3, int parameter4)
	{
		parameters[0] = parameter1;
		parameters[1] = parameter2;
		parameters[2] = parameter3;
		parameters[3] = parameter4;
	}

	public static void pushStack(int value)
	{
		stack[stackSize++] = value;
	}

	public static int popStack()
	{
		return stack[--stackSize];
	}

	/**
	 * Pops b, then a, and pushes 1 if "a comparison b" holds, otherwise 0. The comparison is one of
	 * the COMPARE_ codes.
	 */
	public static void compareStackValues(int comparison)
	{
		int b = popStack();
		int a = popStack();
		boolean result;
		switch (comparison)
		{
			case COMPARE_EQUAL:
				result = a == b;
				break;
			case COMPARE_NOT_EQUAL:
				result = a != b;
				break;
			case COMPARE_LESS:
				result = a < b;
				break;
			case COMPARE_LESS_OR_EQUAL:
				result = a <= b;
				break;
			case COMPARE_GREATER:
				result = a > b;
				break;
			case COMPARE_GREATER_OR_EQUAL:
				result = a >= b;
				break;
			default:
				result = false;
				break;
		}
		pushStack(result ? 1 : 0);
	}

	/**
	 * Pops b, then a, and pushes "a operation b". The operation is one of the OPERATION_ codes.
	 */
	public static void performStackOperation(int operation)
	{
		int b = popStack();
		int a = popStack();
		int result;
		switch (operation)
		{
			case OPERATION_ADD:
				result = a + b;
				break;
			case OPERATION_SUBTRACT:
				result = a - b;
				break;
			case OPERATION_MULTIPLY:
				result = a * b;
				break;
			case OPERATION_DIVIDE:
				result = a / b;
				break;
			case OPERATION_REMAINDER:
				result = a % b;
				break;
			case OPERATION_AND:
				result = a & b;
				break;
			case OPERATION_OR:
				result = a | b;
				break;
			case OPERATION_XOR:
				result = a ^ b;
				break;
			case OPERATION_SHIFT_LEFT:
				result = a << b;
				break;
			case OPERATION_SHIFT_RIGHT:
				result = a >> b;
				break;
			default:
				result = 0;
				break;
		}
		pushStack(result);
	}

	/** Continues the script at the given byte offset. */
	public static void jump(int target)
	{
		scriptPointer = target;
	}

	/**
	 * Answer of the script debug message (commands 4103 and 4104). No script runs, so no command
	 * waits for it.
	 */
	public static void debugScriptAck(boolean succeeded)
	{
	}
}
