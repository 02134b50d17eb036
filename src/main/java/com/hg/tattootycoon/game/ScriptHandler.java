package com.hg.tattootycoon.game;

import com.hg.tattootycoon.HG;
import com.hg.tattootycoon.conf.Command;
import com.hg.tattootycoon.menu.Menu;
import com.hg.tattootycoon.util.ScriptEngine;

/**
 * This class handles all script-commands for this game. Each script command has to be
 * registered with this handler. Otherwise it cannot be executed!
 */
public final class ScriptHandler {
	
	private static final int CMD_PUSH_BYTE = 4;
	private static final int CMD_PUSH_SHORT = 5;
	private static final int CMD_PUSH_JACK = 6;
	private static final int CMD_PUSH_INT = 7;
	private static final int CMD_STACK_COMPARE = 18;
	private static final int CMD_STACK_COMPARE_TO = 19;
	private static final int CMD_JUMP = 26;
	private static final int CMD_JUMP_IF_TRUE = 27;
	private static final int CMD_JUMP_IF_FALSE = 28;
    private static final int CMD_WAIT = 33;
	private static final int CMD_SHOW_MESSAGE = 81;
	private static final int CMD_STACK_OPERATION = 17;
	
	/**
	 * Consumes the operands of one command from the script stream. The number of bytes read per
	 * command must match the script encoding, or every following opcode is misread.
	 */
	public static void fetchCommand(int cmd) {
		int p1 = 0;
		int p2 = 0;
		
		// Only fetch code and parameters. Actual executions happens later!
		switch (cmd) {
			case CMD_PUSH_BYTE:
				p1 = ScriptEngine.getByte();
				break;

 			case CMD_PUSH_SHORT:
				p1 = ScriptEngine.getShort();
				break;

 			case CMD_PUSH_JACK:
			case CMD_SHOW_MESSAGE:
				p1 = ScriptEngine.getJack();
				break;

			case CMD_PUSH_INT:
				p1 = ScriptEngine.getInt();
				break;

            case CMD_WAIT:
				p1 = ScriptEngine.getUByte();
				break;
				
			case CMD_STACK_COMPARE:
			case CMD_STACK_OPERATION:
				p1 = ScriptEngine.getUByte();
				break;

			// Jump targets are unsigned, ranging from 0 to 65535.
			case CMD_JUMP:
			case CMD_JUMP_IF_TRUE:
			case CMD_JUMP_IF_FALSE:
				p1 = ScriptEngine.getUShort();
				break;

			// The first operand selects the comparison and the second is a signed byte constant.
			case CMD_STACK_COMPARE_TO:
				p1 = ScriptEngine.getUByte();
				p2 = ScriptEngine.getByte();
				break;
							
			// An unknown command consumes no operands, and the stream continues at the next byte.
			default:
				HG.logError("fetchCommand: Unknown Script Command: #" +Integer.toHexString(cmd));
		}
		
		// Always called, so commands without operands get p1 = p2 = 0.
		ScriptEngine.setParameters(p1, p2, 0, 0);
	}

	/**
	 * Execute one of the script commands in this class. If the command cannot be done within 1 frame,
	 * this method will return 3 instead of 1.
	 * 
	 * @param cmd			the command similar to the opcodes of JAVA
	 * @param parameter1	the first parameter (use depends on the command)
	 * @param parameter2	the second parameter (use depends on the command)
	 * @param parameter3	the third parameter (use depends on the command)
	 * @param parameter4	the fourth parameter (use depends on the command)
	 * @return 3 while the current script-command still needs more frames to execute, 1 otherwise.
	 */
	public static int execCommand(int cmd, int parameter1, int parameter2, int parameter3, int parameter4) {
		switch (cmd) {
			//-----------------------------------------------------------------
			// Data Stack commands
			//-----------------------------------------------------------------
			case CMD_PUSH_SHORT:
			case CMD_PUSH_BYTE:
			case CMD_PUSH_JACK:
			case CMD_PUSH_INT:
				ScriptEngine.pushStack(parameter1);
				break;

			// Pushes the constant before comparing, so the comparison runs between the value
			// already on the stack and parameter2.
			case CMD_STACK_COMPARE_TO:
				ScriptEngine.pushStack(parameter2);
				ScriptEngine.compareStackValues(parameter1);
				break;
				
			case CMD_STACK_COMPARE:
				ScriptEngine.compareStackValues(parameter1);
				break;
				
			case CMD_STACK_OPERATION:
				ScriptEngine.performStackOperation(parameter1);
				break;

			//-----------------------------------------------------------------
			// Jump commands
			//-----------------------------------------------------------------
			case CMD_JUMP_IF_TRUE:
				// The condition is popped whether or not the jump is taken. Any nonzero value
				// counts as true.
				if (ScriptEngine.popStack() != 0)
					ScriptEngine.jump(parameter1);
				break;
				
			case CMD_JUMP_IF_FALSE:
				if (ScriptEngine.popStack() == 0)
					ScriptEngine.jump(parameter1);
				break;
				
			case CMD_JUMP:
				ScriptEngine.jump(parameter1);
				break;

			//-----------------------------------------------------------------
			// Script commands
			//-----------------------------------------------------------------
			case CMD_SHOW_MESSAGE:
				// While a menu is open the command returns 3 and is retried next frame, so the
				// message is never stacked on an active menu.
				if (HG.isMenuActive())
					return 3;
				
                Menu.showMessageBox(parameter1, Command.NOTHING, Command.BACK);
				break;
				
            // The counter is decremented and stored back through setParameters. For example,
            // parameter1 = 2 returns 3 twice and finishes on the third call, while 0 finishes at
            // once.
            case CMD_WAIT: {
                int waitFor = parameter1 - 1;
                if (waitFor>=0) {
                    ScriptEngine.setParameters(waitFor, parameter2, parameter3, parameter4);
					return 3;
                }
                break;
            }
				
			default:
				HG.logError("execCommand: Unknown Script Command: #" +Integer.toHexString(cmd));
		}
		
		return  1;
	}

	/**
	 * Always returns null for every command.
	 */
	public static String getCommandDescription(int cmd, int parameter1, int parameter2, int parameter3, int parameter4) {

		return null;
	}
}
