/*
 * Rewrites each class so that every method body starts with a static call to
 * PingDispatcher.dispatch. Classes whose internal name falls in the listed packages pass through
 * unchanged. visit must run before visitMethod because it sets the skip flag.
 */
package com.quanetro;

import org.objectweb.asm.*;

public class TestClassVisitor extends ClassVisitor {
    
    private boolean skipped;
    
    public TestClassVisitor(ClassVisitor visitor) {
        super(Opcodes.ASM9, visitor);
    }
    
    @Override
    public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
        // JDK loaders cannot see the agent; the agent and ASM would ping themselves.
        skipped = name.matches("(java|javax|jdk|sun|com/sun|com/quanetro|org/objectweb/asm)/.*");
        super.visit(version, access, name, signature, superName, interfaces);
    }
    
    @Override
    public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions) {
        MethodVisitor method = super.visitMethod(access, name, descriptor, signature, exceptions);
        // Constructors and static initializers are wrapped too. Abstract and native methods never
        // receive visitCode, so they get no call.
        return skipped ? method : new MethodVisitor(Opcodes.ASM9, method) {
            @Override
            public void visitCode() {
                super.visitCode();
                super.visitMethodInsn(Opcodes.INVOKESTATIC, "com/quanetro/PingDispatcher", "dispatch", "()V", false);
            }
        };
    }
}
