package com.garmelio.kolesov.lwp.engine;

import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import static android.opengl.GLES20.*;

/**
 * An object's mesh: a textured quad of the given size centred on its position, moved by the
 * animated offsets and turned about its pivot (given relative to the quad's centre).
 */
public class Sprite {
	private final Scene scene;
	private final float pivotX, pivotY;
	private final FloatBuffer vertices;
	private FloatBuffer texCoords;
	private float offsetX, offsetY, offsetZ, rotation;
	private int textureId;
	private ShaderProgram program;
	private final float[] modelMatrix = new float[16];
	private final float[] viewModelMatrix = new float[16];
	private final float[] mvpMatrix = new float[16];

	public Sprite(Scene scene, float width, float height, float pivotX, float pivotY, boolean mirrored) {
		this.scene = scene;
		this.pivotX = pivotX;
		this.pivotY = pivotY;
		float w = width / 2f, h = height / 2f;
		// Triangle strip: bottom left, bottom right, top left, top right.
		vertices = toBuffer(new float[]{-w, -h, 0f, w, -h, 0f, -w, h, 0f, w, h, 0f});
		setMirrored(mirrored);
	}

	private static FloatBuffer toBuffer(float[] values) {
		// GL reads a direct buffer in native order, outside the Java heap. Each float takes 4
		// bytes.
		FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		// Rewound so that GL reads from the first value.
		buffer.put(values).position(0);
		return buffer;
	}

	public float getOffsetX() {
		return offsetX;
	}

	public float getOffsetY() {
		return offsetY;
	}

	public void setOffset(Vector3 offset) {
		offsetX = offset.getX();
		offsetY = offset.getY();
	}

	public void setOffsetX(Vector3 offset) {
		// Only x is read from the vector.
		offsetX = offset.getX();
	}

	public void setOffsetY(Vector3 offset) {
		offsetY = offset.getY();
	}

	public void setOffsetZ(Vector3 offset) {
		offsetZ = offset.getZ();
	}

	// Degrees, counter-clockwise about the pivot.
	public void setRotation(float degrees) {
		rotation = degrees;
	}

	/**
	 * Mirrored flips u. v runs from 0 at the picture's top row to 1 at its bottom.
	 */
	public void setMirrored(boolean mirrored) {
		// For example, mirrored gives left 1 and right 0.
		float left = mirrored ? 1f : 0f, right = 1f - left;
		// Same corner order as the vertices: the bottom corners get v 1 (the picture's bottom row)
		// and the top corners get v 0.
		texCoords = toBuffer(new float[]{left, 1f, right, 1f, left, 0f, right, 0f});
	}

	public void setTexture(LayerSwitch effect) {
		// Copies the id as it is now; a later change of the effect's texture is not seen.
		textureId = effect.getTextureId();
	}

	/**
	 * Builds the program on the current GL context: state 0 takes the ETC1 (packed-alpha) shaders,
	 * 1 the PNG ones.
	 */
	public void buildProgram(ShaderSource source, int state) {
		// Replaces the previous program reference.
		program = new ShaderProgram(source.getVertexShader(state), source.getFragmentShader(state));
	}

	public int getTextureId() {
		return textureId;
	}

	public ShaderProgram getProgram() {
		return program;
	}

	public void drawAt(Vector3 position) {
		drawAtScaled(position, new Vector3(1f, 1f, 1f));
	}

	public void drawAtScaled(Vector3 position, Vector3 scale) {
		if (program == null) return; // built when the surface is made
		Matrix.setIdentityM(modelMatrix, 0);
		// Read from the bottom up: scale, shift by -pivot, rotate, then move to position + offset
		// + pivot. The quad turns about its pivot, and with rotation 0 its centre sits at position
		// + offset.
		Matrix.translateM(modelMatrix, 0, position.getX() + offsetX + pivotX, position.getY() + offsetY + pivotY, position.getZ() + offsetZ);
		Matrix.rotateM(modelMatrix, 0, rotation, 0f, 0f, 1f);
		Matrix.translateM(modelMatrix, 0, -pivotX, -pivotY, 0f);
		// The scale acts about the quad's centre, before the pivot shift.
		Matrix.scaleM(modelMatrix, 0, scale.getX(), scale.getY(), scale.getZ());
		GlRenderer renderer = scene.getRenderer();
		// mvp = projection * view * model.
		Matrix.multiplyMM(viewModelMatrix, 0, renderer.getViewMatrix(), 0, modelMatrix, 0);
		Matrix.multiplyMM(mvpMatrix, 0, renderer.getProjectionMatrix(), 0, viewModelMatrix, 0);
		program.setVertices(vertices);
		program.setTexCoords(0, texCoords);
		program.bindTexture(textureId);
		program.setMvpMatrix(mvpMatrix);
		glDrawArrays(GL_TRIANGLE_STRIP, 0, 4);
	}
}
