/*
 * Rewrites every class handed to the agent: ASM reads its bytes, streams them through
 * TestClassVisitor into a writer, and the writer's output replaces the original class.
 */
package com.quanetro;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.IllegalClassFormatException;
import java.security.ProtectionDomain;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;

public class TestTransformer implements ClassFileTransformer {
    
    @Override
    public byte[] transform(ClassLoader loader, String className, Class<?> classBeingRedefined, ProtectionDomain protectionDomain, byte[] classfileBuffer) throws IllegalClassFormatException {
        ClassReader reader;
                
        try {
            reader = new ClassReader(new ByteArrayInputStream(classfileBuffer));      
        } catch (IOException e) {
            // A buffer that ASM cannot read is rethrown as an unchecked exception that names the
            // class.
            throw new IllegalArgumentException("Failed to read class: " + className, e);
        }
        
        // COMPUTE_MAXS makes ASM recompute each method's maximum stack and local sizes, so the
        // visitor can change code without tracking them.
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        
        ClassVisitor visitor = new TestClassVisitor(writer);
        reader.accept(visitor, 0);
        
        return  writer.toByteArray();
        
    }
    
}
