package unnamed;

import org.apache.regexp.RECompiler;
import org.apache.regexp.REProgram;
import org.apache.regexp.RESyntaxException;

/** The regular expression compiler of org.apache.regexp, keeping the program it compiled for dump. */
public class DumpBase extends RECompiler {

    protected char[] program;
    protected int programLength;

    public REProgram compile(String pattern) throws RESyntaxException {
        REProgram compiled = super.compile(pattern);
        program = compiled.getInstructions();
        programLength = program.length;
        return compiled;
    }
}
