package com.cyleno.mediation;

/**
 * Rejects any response that doesn't fully match the instructions pattern.
 */
final class InstructionsValidator implements ResponseValidator {
	final MediationInstructions loader;

	InstructionsValidator(MediationInstructions loader) {
		this.loader = loader;
	}

	@Override
	public final boolean validate(String response) {
		// Only accept responses that look like Mediation Instructions.
		return InstructionParser.magicPattern.matcher(response).matches();
	}
}
