/*
 * Compiles and links a vertex and a fragment shader into one GL program, then feeds it per draw: a
 * texture on unit 0, a matrix uniform, and vertex, normal, color and texture-coordinate
 * attributes. Each setter calls glUseProgram first, so it works whichever program was current, and
 * looks up its attribute or uniform location by name on every call. All calls need a current GL
 * context on the calling thread.
 */
package com.garmelio.kolesov.lwp.engine;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

import static android.opengl.GLES20.*;

public class ShaderProgram {

	private int program;
	/**
	 * Components per element for positions (x, y, z), colors (r, g, b, a) and normals (x, y, z).
	 */
	private final int vertexComponents = 3;
	private final int colorComponents = 4;
	private final int normalComponents = 3;

	public ShaderProgram(String vertexShader, String fragmentShader) {
		compileProgram(vertexShader, fragmentShader);
	}

	private void compileProgram(String vertexShader, String fragmentShader) {
		int vertexShaderHandle = glCreateShader(GL_VERTEX_SHADER);
		glShaderSource(vertexShaderHandle, vertexShader);
		glCompileShader(vertexShaderHandle);

		int fragmentShaderHandle = glCreateShader(GL_FRAGMENT_SHADER);
		glShaderSource(fragmentShaderHandle, fragmentShader);
		glCompileShader(fragmentShaderHandle);

		program = glCreateProgram();
		glAttachShader(program, vertexShaderHandle);
		glAttachShader(program, fragmentShaderHandle);
		glLinkProgram(program);

	}

	public void use() {
		glUseProgram(program);
	}

	public void bindTexture(int textureId) {
		glUseProgram(program);
		int textureHandle = glGetUniformLocation(program, "u_texture");
		// The texture is bound to unit 0 and the u_texture sampler is set to 0, so these two must
		// agree.
		glActiveTexture(GLES20.GL_TEXTURE0);
		glBindTexture(GL_TEXTURE_2D, textureId);
		glUniform1i(textureHandle, 0);
	}

	public void setTexCoords(int texUnit, FloatBuffer textureCoordinates) {
		glUseProgram(program);
		int textureCoordinateHandle = glGetAttribLocation(program, "a_texcoord");
		// Two floats per coordinate, tightly packed (stride 0), read from the buffer's current
		// position.
		glVertexAttribPointer(
				textureCoordinateHandle,
				2,
				GLES20.GL_FLOAT,
				false,
				0,
				textureCoordinates
		);
		glEnableVertexAttribArray(textureCoordinateHandle);
	}

	public void setVertices(FloatBuffer vertices) {
		glUseProgram(program);
		int vertexPositionHandle = glGetAttribLocation(program, "a_vertex");
		glEnableVertexAttribArray(vertexPositionHandle);
		glVertexAttribPointer(vertexPositionHandle, vertexComponents, GL_FLOAT, false, 0, vertices);
	}

	public void setMvpMatrix(float[] mvpMatrix) {
		glUseProgram(program);
		int mvpMatrixHandle = glGetUniformLocation(program, "u_modelViewProjectionMatrix");
		// Uploads one 4x4 column-major matrix from offset 0; GLES 2.0 requires transpose to be
		// false.
		glUniformMatrix4fv(mvpMatrixHandle, 1, false, mvpMatrix, 0);
	}

	public void setNormals(FloatBuffer normals) {
		glUseProgram(program);
		int normalHandle = glGetAttribLocation(program, "a_normal");
		glEnableVertexAttribArray(normalHandle);
		glVertexAttribPointer(normalHandle, normalComponents, GL_FLOAT, false, 0, normals);
	}

	public void setColors(FloatBuffer colors) {
		glUseProgram(program);
		int colorHandle = glGetAttribLocation(program, "a_color");
		glEnableVertexAttribArray(colorHandle);
		glVertexAttribPointer(colorHandle, colorComponents, GL_FLOAT, false, 0, colors);
	}

}
