/*
 * Builds the bytes of one method for a class file. The constructor links the writer into the
 * ClassWriter's method list and interns its name, descriptor and exception classes in the constant
 * pool. The visit methods append encoded instructions to code, interning their operands through
 * classWriter, and visitMaxs stores the limits. getAttributesSize reports how many bytes writeTo
 * will emit, and writeTo writes the access flags, indexes and the optional Code and Exceptions
 * attributes.
 */
package bytecode;

public class MethodWriter implements MethodVisitor {

    final ClassWriter classWriter;
    /**
     * The access flags of this method.
     */
    private int access;
    /**
     * The descriptor index of this method.
     */
    private int descriptorIndex;
    /**
     * The name index of this method.
     */
    private int nameIndex;

    /**
     * The bytecode of this method.
     */
    private ByteVector code = new ByteVector();
    /**
     * The maximum stack size of this method.
     */
    private int maxStack;
    /**
     * The maximum number of local variables for this method.
     */
    private int maxLocals;


    /**
     * The next method writer (see {@link ClassWriter#firstMethod}).
     */
    MethodWriter next;

    int exceptionCount;
    int[] exceptions;

    public MethodWriter(ClassWriter classWriter, final int access, final String name, final String descriptor, final String signature, final String[] exceptions) {

        // Appends this writer to the singly linked method list held by classWriter, so methods
        // stay in the order their writers were created.
        if (classWriter.firstMethod == null)
            classWriter.firstMethod = this;
        else
            classWriter.lastMethod.next = this;
        classWriter.lastMethod = this;

        this.classWriter = classWriter;
        this.access = access;

        this.nameIndex = classWriter.newUtf8(name);
        this.descriptorIndex = classWriter.newUtf8(descriptor);
        if (exceptions != null && exceptions.length > 0) {
            exceptionCount = exceptions.length;
            this.exceptions = new int[exceptionCount];
            for (int i = 0; i < exceptionCount; ++i) {
                // Each declared exception is kept as a constant pool class index, which writeTo
                // emits in the Exceptions attribute.
                this.exceptions[i] = classWriter.newClass(exceptions[i]).index;
            }
        }
    }


    @Override
    public void visitFieldInsn(final int opcode, final String owner, final String name, final String descriptor) {

        Symbol symbol = classWriter.newField(owner, name, descriptor);
        // put12 writes the opcode byte followed by the two-byte index of the field reference.
        code.put12(opcode, symbol.index);
    }


    @Override
    public void visitVarInsn(final int opcode, final int var) {
        // slots 0-3 use the compact xLOAD_n / xSTORE_n opcodes (not for RET)
        if (var < 4 && opcode != 169) {
            int opcode2;
            if (opcode < Opcodes.ISTORE) {
                // The compact opcodes come in groups of four per type, so the group offset is
                // (opcode - ILOAD) shifted left by two. ALOAD (25) with slot 1 gives 26 + 16 + 1 =
                // 43, which is ALOAD_1.
                opcode2 = 26 + (opcode - Opcodes.ILOAD << 2) + var;
            } else {
                // Stores use the same scheme: ISTORE (54) with slot 2 gives 59 + 0 + 2 = 61, which
                // is ISTORE_2.
                opcode2 = 59 + (opcode - Opcodes.ISTORE << 2) + var;
            }
            code.putByte(opcode2);
        } else if (var >= 256) {
            // WIDE prefix for large local indexes
            code.putByte(196).put12(opcode, var);
        } else {
            // Slots 4 to 255, and RET at any slot below 256, take a one-byte operand after the
            // opcode.
            code.put11(opcode, var);
        }

    }

    @Override
    public void visitJumpInsn(final int opcode, final Label label) {
        // a resolved label whose offset does not fit into a signed 16-bit value is not supported
        if ((label.flags & 2) != 0 && label.position - code.length < Short.MIN_VALUE) {
            UnsupportedOperationException exception = new UnsupportedOperationException();
            throw exception;
        }

        code.putByte(opcode);
        // The opcode's own offset, code.length - 1 after the byte is appended, is handed to the
        // label as the start of this jump instruction.
        label.resolve(this, code, code.length - 1);
    }

    @Override
    public void visitLdcInsn(final Object cst) {
        Symbol symbol = classWriter.newConstItem(cst);
        int index = symbol.index;
        int tag = symbol.type;
        // long and double constants need LDC2_W
        if (tag == 5 || tag == 6) {
            // LDC2_W always takes a two-byte index, whatever its value.
            code.put12(20, index);
        } else if (index >= 256) {
            // Indexes of 256 and above do not fit the one-byte LDC operand, so the two-byte-index
            // form is used instead.
            code.put12(19, index);
        } else {
            code.put11(Opcodes.LDC, index);
        }
    }

    @Override
    public void visitIincInsn(final int var, final int increment) {
        // Encoded as the opcode, a one-byte local slot and a one-byte increment.
        code.putByte(Opcodes.IINC).put11(var, increment);
    }

    @Override
    public void visitTypeInsn(final int opcode, final String type) {

        Symbol symbol = classWriter.newClass(type);
        code.put12(opcode, symbol.index);
    }

    @Override
    public void visitIntInsn(final int opcode, final int operand) {
        code.put11(opcode, operand);
    }

    @Override
    public void visitInsn(final int opcode) {
        code.putByte(opcode);
    }

    @Override
    public void visitMaxs(final int maxStack, final int maxLocals) {
        this.maxStack = maxStack;
        this.maxLocals = maxLocals;
    }

    @Override
    public void writeCode(final Label startLabel) {
        startLabel.put(this, code.length, code.data);
    }

    @Override
    public void visitMethodInsn(final int opcode, final String owner, final String name, final String descriptor) {
        final boolean isInterface = opcode == Opcodes.INVOKEINTERFACE;
        final Symbol symbol = classWriter.newMethod(owner, name, descriptor, isInterface);
        int argSize = symbol.argSize;
        if (isInterface) {
            // An argSize of zero means it has not been computed yet. The computed value is cached
            // on the shared symbol, so later calls to the same interface method reuse it.
            if (argSize == 0) {
                argSize = Type2.getArgumentsAndReturnSizes(descriptor);
                symbol.argSize = argSize;
            }
            // invokeinterface needs a count byte and a zero byte after the index; the packed size
            // is shifted right by two to give the count.
            code.put12(Opcodes.INVOKEINTERFACE, symbol.index).put11(argSize >> 2, 0);

        } else {
            code.put12(opcode, symbol.index);
        }
    }

    @Override
    public void visitEnd() {
    }

    final int getAttributesSize() {
        // Eight bytes cover the access flags, name index, descriptor index and attribute count.
        int size = 8;

        if (code.length > 0) {
            classWriter.newUtf8("Code");
            // 18 is 6 bytes of attribute name and length, 2 each for max stack and max locals, 4
            // for the code length, and 2 each for the empty exception table and the attribute
            // count. This matches the 12 + code.length body that writeTo writes after its 6-byte
            // header.
            size += 18 + code.length;
        }

        if (exceptionCount > 0) {
            classWriter.newUtf8("Exceptions");
            // 6 bytes of attribute header, 2 for the count and 2 per exception index; three
            // exceptions give 8 + 6 = 14.
            size += 8 + 2 * exceptionCount;
        }

        return size;
    }

    final void writeTo(final ByteVector out) {
        // flag bits outside the class-file access flags are cleared
        int mask = 0x60000;
        // For example, access 0x20001 is written as 0x0001.
        out.putShort(access & ~ mask).putShort(nameIndex).putShort(descriptorIndex);
        int attributeCount = 0;
        if (code.length > 0) {
            ++attributeCount;
        }
        if (exceptionCount > 0) {
            ++attributeCount;
        }
        out.putShort(attributeCount);
        if (code.length > 0) {
            // The attribute length excludes the 6-byte name index and length header written just
            // before it.
            int size = 12 + code.length;
            out.putShort(classWriter.newUtf8("Code")).putInt(size);
            out.putShort(maxStack).putShort(maxLocals);
            out.putInt(code.length).putByteArray(code.data, 0, code.length);
            // An empty exception table and no nested attributes.
            out.putShort(0).putShort(0);
        }

        if (exceptionCount > 0) {
            int size = 2 + exceptionCount * 2;

            out.putShort(classWriter.newUtf8("Exceptions")).putInt(size);
            out.putShort(exceptionCount);
            for (int i = 0; i < exceptionCount; ++i) {
                out.putShort(exceptions[i]);
            }
        }
    }
}
